package com.qq.e.comm.plugin.stat;

import android.util.Log;

import com.qq.e.comm.plugin.report.AdReportContext;

/**
 * Stand-in for the ad plugin's error reporter (not in this project): records each error code to logcat (tag
 * "ErrorReporter"), saying whether it was for a real-time load; nothing is sent.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void reportError(AdReportContext context, int code, boolean realTime) {
        Log.i(TAG, "error " + code + " realTime=" + realTime + " context=" + context);
    }
}
