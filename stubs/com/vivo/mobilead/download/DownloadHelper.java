package com.vivo.mobilead.download;

import android.content.Context;
import android.os.Environment;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.AdContextManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the vivo ad SDK's download helper (not part of this project). An APK downloads to
 * "&lt;app's external files&gt;/Download/ad_apk/&lt;MD5 of its URL&gt;.apk" (the app's files folder when there is
 * no external one); a download of the URL that the download manager (com.vivo.ic.dm.DownloadManager) still holds is
 * found by its URL; a downloaded file is good when its MD5 is the checksum (or there is no checksum).
 */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    private static File folder(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (base == null) {
            base = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return new File(base, "ad_apk");
    }

    public static String getApkPath(Context context, String url) {
        return new File(folder(context), md5(url.getBytes()) + ".apk").getAbsolutePath();
    }

    public static String getDestination(String url) {
        return getApkPath(AdContextManager.getInstance().getContext(), url);
    }

    /** Makes the download folder. */
    public static void prepare() {
        folder(AdContextManager.getInstance().getContext()).mkdirs();
    }

    public static long queryDownloadId(String packageName, String url) {
        return DownloadManager.getInstance().findDownload(url);
    }

    public static void deleteDownload(String url) {
        new File(getDestination(url)).delete();
    }

    public static boolean verifyFile(Context context, String url, String checksum) {
        File file = new File(getApkPath(context, url));
        if (!file.isFile()) {
            return false;
        }
        if (checksum == null || checksum.isEmpty()) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return checksum.equalsIgnoreCase(hex(digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    private static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }
}
