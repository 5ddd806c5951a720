package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the ad plugin's APK helper (not in this project). Its install check asks the PackageManager; the
 * plugin's other install checks (installed.ApkInstallChecker, install.ApkInstallChecker, ApkStatusManager) use it.
 */
public class ApkHelper {

    private ApkHelper() {
    }

    public static class ApkInstallChecker {

        private ApkInstallChecker() {
        }

        public static boolean isInstalled(Context context, String packageName) {
            if (context == null || packageName == null || packageName.isEmpty()) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
