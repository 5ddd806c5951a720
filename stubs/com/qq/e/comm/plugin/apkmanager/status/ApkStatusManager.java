package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkHelper;

/**
 * Stand-in for the ad plugin's APK status (not in this project): 1 when the app is installed (asked of the
 * PackageManager through ApkHelper), else 0; the stand-in downloads nothing, so there is no download status.
 */
public class ApkStatusManager {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_INSTALLED = 1;

    private static final ApkStatusManager INSTANCE = new ApkStatusManager();

    private ApkStatusManager() {
    }

    public static ApkStatusManager getInstance() {
        return INSTANCE;
    }

    public int getStatus(Context context, String packageName) {
        return ApkHelper.ApkInstallChecker.isInstalled(context, packageName) ? STATUS_INSTALLED : STATUS_NONE;
    }
}
