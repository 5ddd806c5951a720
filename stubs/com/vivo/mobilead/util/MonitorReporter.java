package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's third-party monitor reporter (not part of this project): each report is written to
 * logcat (tag MonitorReporter) with its kind and click points; nothing is sent.
 */
public final class MonitorReporter {

    private MonitorReporter() {
    }

    public static void report(AdInfo adInfo, int kind, int rawX, int rawY, int x, int y, int x2, int y2, int x3,
            int y3, String sourceAppend) {
        Log.i("MonitorReporter", "kind " + kind + " ad=" + (adInfo == null ? null : adInfo.getAdId()) + " at " + rawX
                + "," + rawY + " (" + x + "," + y + ") " + x2 + "," + y2 + " " + x3 + "," + y3 + " " + sourceAppend);
    }
}
