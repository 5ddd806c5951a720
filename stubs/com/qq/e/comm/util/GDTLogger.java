package com.qq.e.comm.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger (com.qq.e, not in this project): writes to logcat.
 */
public class GDTLogger {

    private static final String TAG = "GDTLogger";

    private GDTLogger() {
    }

    public static void w(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
