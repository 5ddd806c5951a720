package com.qq.e.comm.plugin.D;

import android.util.Log;

/**
 * Stand-in for the ad plugin's event reporter (not in this project): each event is recorded to logcat (tag "v") with
 * its context, code or values and params; nothing is sent.
 */
public class v {

    private static final String TAG = "v";

    private v() {
    }

    public static void a(int event, d context) {
        Log.i(TAG, "event " + event + " " + context);
    }

    public static void a(int event, d context, int code) {
        Log.i(TAG, "event " + event + " " + context + " code=" + code);
    }

    public static void a(int event, d context, Integer code, Integer value, f params) {
        Log.i(TAG, "event " + event + " " + context + " code=" + code + " value=" + value + " params=" + params);
    }

    public static void b(int event, d context, int code) {
        Log.i(TAG, "event " + event + " " + context + " code=" + code);
    }

    public static void b(int event, d context, int code, f params) {
        Log.i(TAG, "event " + event + " " + context + " code=" + code + " params=" + params);
    }
}
