package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/**
 * Stand-in for the vivo virtual-view engine's logger (com.vivo.advv, not part of this project): writes to logcat.
 */
public final class VVLog {

    private VVLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
