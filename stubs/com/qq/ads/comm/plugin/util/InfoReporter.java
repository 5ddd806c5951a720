package com.qq.ads.comm.plugin.util;

import android.util.Log;
import android.util.Pair;

/**
 * Stand-in for the ad SDK core's device info reporter (the plugin's core is not in this project). The core's info
 * collection is not here: it has no info pair to give ReportPayload.buildDeviceReport, and report() (ReportTask) only
 * logs the call.
 */
public final class InfoReporter {

    private InfoReporter() {
    }

    public static Pair<Object, Object> getInfoPair() {
        return null;
    }

    public static void report() {
        Log.d("InfoReporter", "report");
    }
}
