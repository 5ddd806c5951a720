package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;

/**
 * Stand-in for the ad plugin's APK manager (not in this project). It keeps downloaded APKs as "package.apk" in the
 * app's cache directory "gdt_apk", which init() creates; getApkPath answers the file of a package when it is there,
 * else null. The stand-in itself downloads no APK.
 */
public class ApkManager {

    private static final String TAG = "ApkManager";
    private static final ApkManager INSTANCE = new ApkManager();

    private ApkManager() {
    }

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        File dir = getApkDir();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
        }
    }

    public String getApkPath(String packageName) {
        File dir = getApkDir();
        if (dir == null || packageName == null || packageName.isEmpty()) {
            return null;
        }
        File apk = new File(dir, packageName + ".apk");
        return apk.isFile() ? apk.getAbsolutePath() : null;
    }

    private static File getApkDir() {
        Context context = GDTADManager.getInstance().getAppContext();
        return context == null ? null : new File(context.getCacheDir(), "gdt_apk");
    }
}
