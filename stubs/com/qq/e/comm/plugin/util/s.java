package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.D.d;

/**
 * Stand-in for the ad plugin's timing stats (not in this project): each duration is recorded to logcat (tag "s") under
 * the slot its method names; nothing is sent.
 */
public class s {

    private static final String TAG = "s";

    private s() {
    }

    public static void a(d context, long duration) {
        record("a", context, duration);
    }

    public static void a(d context, long fromTime, long toTime) {
        record("a", context, toTime - fromTime);
    }

    public static void c(d context, long duration) {
        record("c", context, duration);
    }

    public static void d(d context, long duration) {
        record("d", context, duration);
    }

    public static void e(d context, long duration) {
        record("e", context, duration);
    }

    private static void record(String slot, d context, long duration) {
        Log.i(TAG, "duration " + slot + " " + context + " " + duration + " ms");
    }
}
