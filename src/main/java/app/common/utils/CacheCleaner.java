/*
 * Clears an app's storage by handing each directory to one recursive delete routine. The targets
 * are the internal cache, the external cache, the files directory, two paths built by wrapping the
 * package name in decoded prefix and suffix strings, and any caller-given paths. clearAll runs
 * these in a fixed sequence. Each deletion is logged, and failures are caught per child, so
 * callers get no result back.
 */
package app.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;

public class CacheCleaner {

    /**
     * 清除缓存数据
     *
     * @param context 上下文对象
     */
    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    /**
     * 清除以包名拼接的目录下的数据
     *
     * @param context 上下文对象
     */
    public static void clearPackageDir(Context context) {
        // The path is a decoded prefix, then the package name, then a decoded suffix. Nothing
        // checks that it exists first, but deleteRecursively does nothing for a missing path.
        deleteRecursively(new File(XorDecoder.decode(new byte[]{}, 210) + context.getPackageName()
                + StringDecryptor.decrypt(new byte[]{}, 125)));
    }

    /**
     * 清除指定文件夹的数据
     *
     * @param path path
     */
    public static void clearPath(String path) {
        deleteRecursively(new File(path));
    }

    /**
     * 清除另一个以包名拼接的目录下的数据
     *
     * @param context 上下文对象
     */
    public static void clearPackageDataDir(Context context) {
        deleteRecursively(new File(StringDecryptor.decrypt(new byte[]{}, 140) + context.getPackageName()
                + StringDecryptor.decrypt(new byte[]{}, 67)));
    }

    /**
     * 递归删除指定目录下的内容以及该目录本身
     *
     * @param file 目录
     */
    public static void deleteRecursively(File file) {
        // Null, missing or plain-file arguments are skipped, so passing a single file deletes
        // nothing. The directory itself is deleted only after all of its children, because a
        // directory that still holds entries cannot be removed.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File deleteFile : file.listFiles()) {
                Log.i(XorDecoder.decode(new byte[]{}, 217),
                        StringDecryptor.decrypt(new byte[]{}, 186) + deleteFile.getPath());
                // The try is inside the loop, so one child's failure is logged and the remaining
                // siblings are still processed.
                try {
                    if (deleteFile.isDirectory()) {
                        deleteRecursively(deleteFile);
                    } else {
                        boolean delete = deleteFile.delete();
                        Log.i(XorDecoder.decode(new byte[]{}, 251),
                                StringDecryptor.decrypt(new byte[]{}, 127) + delete);
                    }
                } catch (Exception e) {
                    Log.i(StringDecryptor.decrypt(new byte[]{}, 230),
                            XorDecoder.decode(new byte[]{}, 29) + e.toString());
                }
            }
            //删除当前目录
            file.delete();
        }
    }

    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    public static void clearExternalCache(Context context) {
        // The external cache is touched only when the storage state equals the decoded constant.
        // getExternalCacheDir can return null, and deleteRecursively skips null.
        if (Environment.getExternalStorageState().equals(StringDecryptor.decrypt(new byte[]{}, 147))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * Runs internal cache, external cache, both package-based directories and the files directory,
     * then each extra path in order. An empty varargs array just skips the loop.
     */
    public static void clearAll(Context context, String... filePaths) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearPackageDir(context);
        clearPackageDataDir(context);
        clearFilesDir(context);
        for (String filePath : filePaths) {
            clearPath(filePath);
        }
    }
}
