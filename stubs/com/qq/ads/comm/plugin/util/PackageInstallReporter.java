package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.plugin.ad.AdRequest;

/**
 * Stand-in for the ad SDK core's install-time reporter (the plugin's core is not in this project): SdkInitializer has
 * it load the kept install times, AdInstallHelper.filterAds has it report the package of each ad it drops. Nothing is
 * sent; each call is logged.
 */
public final class PackageInstallReporter {

    private PackageInstallReporter() {
    }

    public static void loadInstallTimes(Context context) {
        Log.d("PackageInstallReporter", "loadInstallTimes");
    }

    public static void reportInstallTimeNow(Context context, String packageName, AdRequest adRequest, String adsType) {
        Log.d("PackageInstallReporter", "reportInstallTimeNow " + packageName + " " + adsType);
    }
}
