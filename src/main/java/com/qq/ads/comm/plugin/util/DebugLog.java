/*
 * Static forwards onto android.util.Log at the debug, warn or error level. Overloads without a tag
 * use the fixed tag, and every call that takes a message with arguments goes through format, so a
 * bad format string never throws. The aliases (logFormat, d, logMessage, logTagged, logError) only
 * delegate to the core log and error methods.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.network.http.Request;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * The ad plugin's log wrapper. Its files name it DebugLog, DebugLog, GDTLogger and LogUtil; all of them use this one.
 * A message with arguments is a format; one without is logged as it is.
 */
public final class DebugLog {

    private static final String TAG = "AdPlugin";

    private DebugLog() {
    }

    /**
     * With no arguments, the message is returned unformatted, so a literal '%' in it is printed as
     * it is, and null becomes the text "null".
     */
    private static String format(String message, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(String.valueOf(message), args);
        } catch (IllegalFormatException e) {
            // On a format mismatch, such as "%d" with the argument "x", the raw message is logged
            // followed by its arguments: "%d [x]".
            return message + " " + Arrays.toString(args);
        }
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void log(String message, Throwable tr) {
        Log.d(TAG, String.valueOf(message), tr);
    }

    /**
     * Java prefers a non-varargs overload, so a call with exactly two strings lands here as tag
     * and message, not as a message with one argument.
     */
    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable tr) {
        Log.d(tag, String.valueOf(message), tr);
    }

    public static void log(String tag, String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public static void logFormat(String message, Object... args) {
        log(message, args);
    }

    public static void logMessage(String tag, String message) {
        log(tag, message);
    }

    public static void logTagged(String tag, String message, Object... args) {
        log(tag, message, args);
    }

    /**
     * Plain concatenation with no formatting; a null message or data shows as "null".
     */
    public static void logWithTag(String tag, String message, String data) {
        Log.d(tag, message + data);
    }

    public static void d(String message, Object... args) {
        log(message, args);
    }

    public static void d(String tag, String message, Object... args) {
        log(tag, message, args);
    }

    public static void w(String message, Throwable tr) {
        Log.w(TAG, String.valueOf(message), tr);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String message, Throwable tr) {
        Log.e(TAG, String.valueOf(message), tr);
    }

    public static void logError(String message, Throwable tr) {
        error(message, tr);
    }

    /**
     * Joins method, url and headers with spaces, the headers in their string form; a missing
     * request gives the text "null".
     */
    public static String describe(Request request) {
        return request == null ? "null" : request.getMethod() + " " + request.getUrl() + " " + request.getHeaders();
    }
}
