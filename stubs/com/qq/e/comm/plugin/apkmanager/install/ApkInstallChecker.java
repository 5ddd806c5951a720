package com.qq.e.comm.plugin.apkmanager.install;

import android.content.Context;

import com.qq.e.comm.plugin.apkmanager.ApkHelper;

/**
 * Stand-in for the ad plugin's install check (not in this project); the same check as ApkHelper.ApkInstallChecker.
 */
public class ApkInstallChecker {

    private ApkInstallChecker() {
    }

    public static boolean check(Context context, String packageName) {
        return ApkHelper.ApkInstallChecker.isInstalled(context, packageName);
    }
}
