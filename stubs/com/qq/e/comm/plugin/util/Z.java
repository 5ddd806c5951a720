package com.qq.e.comm.plugin.util;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * Stand-in for the ad plugin's logger Z (not in this project): writes to logcat, formatting the message with its
 * arguments where there are any.
 */
public class Z {

    private static final String TAG = "Z";

    private Z() {
    }

    public static void a(String tag, String format, Object[] args) {
        Log.d(tag == null ? TAG : tag, format(format, args));
    }

    public static void a(String tag, String message) {
        Log.d(tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void a(String format, Object[] args) {
        Log.d(TAG, format(format, args));
    }

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    private static String format(String format, Object[] args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + Arrays.toString(args);
        }
    }
}
