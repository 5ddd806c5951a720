/*
 * Copies one file from the app's packaged assets into a destination path, and records a plugin
 * directory under the app's files directory. copyAssetToFile first wipes and recreates the
 * destination's parent directory with deleteRecursively. It then creates the empty target file and
 * streams the asset into it in 8 KB chunks. It returns false if the file cannot be created or any
 * step of the copy throws. An instance only holds the application context, a main-thread Handler,
 * the owner callback and the directory path; neither static method uses them.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Handler;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.log.AppLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetFileCopier {
    /**
     * Built in the constructor from the files directory, a separator and a fixed decrypted name,
     * and returned unchanged by getPluginDir.
     */
    private String pluginDirPath;
    private PluginOwner callback;
    private Context appContext = null;
    private Handler mainHandler = null;
    /**
     * Deletes depth-first: children are removed before their directory, so the directory is empty
     * when it is deleted. Null, or a path that is neither a file nor a directory (for example one
     * that does not exist), is ignored, and delete results are not checked.
     */
    public static void deleteRecursively(File targetFile) {
        if (targetFile == null) {
            return;
        }
        if (targetFile.isFile()) {
            targetFile.delete(); return;
        }
        if (targetFile.isDirectory()) {
            File[] childFiles = targetFile.listFiles();
            if (childFiles != null && childFiles.length != 0) {
                for (int i = 0; i < childFiles.length; i++) {
                    deleteRecursively(childFiles[i]);
                }
                targetFile.delete(); return;
            }
            targetFile.delete();
        }
    }
    /**
     * Returns true only after the whole asset has been written and flushed. The asset path is a
     * fixed decrypted prefix, File.separator and fileName.
     */
    public static boolean copyAssetToFile(Context context, String fileName, File destFile) {
        File parentDir = destFile.getParentFile();
        if (parentDir != null) {
            // The destination directory is cleared before the copy.
            deleteRecursively(parentDir);
            // Recreated after the wipe so that createNewFile below has a parent directory to
            // create the file in.
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
        }
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                AppLog.e(XorDecoder.decode(new byte[]{}, 4), StringDecryptor.decrypt2(new byte[]{}, 76), e);
            }
        }
        // Checked again because a createNewFile failure above is only logged; a file still missing
        // here ends the copy with false.
        if (!destFile.exists()) {
            String errorMsg = XorDecoder.decode(new byte[]{}, 34) + destFile.getAbsolutePath();
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 46), errorMsg);
            return false;
        }
        BufferedInputStream bufferedIn = null;
        BufferedOutputStream bufferedOut = null;
        InputStream packageStream = null;
        try {
            packageStream = context.getAssets().open(StringDecryptor.decrypt2(new byte[]{}, 148) + File.separator + fileName);
            bufferedIn = new BufferedInputStream(packageStream);
            bufferedOut = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[8192];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop; a read of 0 bytes would also
            // end it.
            while ((bytesRead = bufferedIn.read(buffer, 0, buffer.length)) > 0) {
                bufferedOut.write(buffer, 0, bytesRead);
            }
            bufferedOut.flush();
            bufferedOut.close();
            bufferedIn.close();
            return true;
        } catch (Exception e) {
            AppLog.i(XorDecoder.decode(new byte[]{}, 161), XorDecoder.decode(new byte[]{}, 78), e);
            return false;
        } finally {
            if (bufferedOut != null) {
                try {
                    bufferedOut.close();
                } catch (IOException ignored) {}
            }
            if (bufferedIn != null) {
                try {
                    bufferedIn.close();
                } catch (IOException ignored) {}
            }
            if (packageStream != null) {
                try {
                    packageStream.close();
                } catch (IOException ignored) {}
            }
        }
    }
    public AssetFileCopier(Context context, PluginOwner callback) {
        // Keeping the application context rather than the one passed in stops this object from
        // holding an Activity.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.mainHandler = new Handler(this.appContext.getMainLooper());
        this.pluginDirPath = this.appContext.getFilesDir().getAbsolutePath() + File.separator + StringDecryptor.decrypt2(new byte[]{}, 218);
    }
    public String getPluginDir() {
        return pluginDirPath;
    }
    public interface PluginOwner {
    }
}
