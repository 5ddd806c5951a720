package app.log;

import android.util.Log;

public class AppLog {
    public static String formatTag(String TAG) {
        return "" + TAG;
    }
    public static int verbose(String TAG, String msg) {
        return Log.v(formatTag(TAG), msg);
    }

    public static int verbose(String TAG, String msg, Throwable tr) {
        return Log.v(formatTag(TAG), msg, tr);
    }

    public static int debug(String TAG, String msg) {
        return Log.d(formatTag(TAG), msg);
    }

    public static int debug(String TAG, String msg, Throwable tr) {
        return Log.d(formatTag(TAG), msg, tr);
    }

    public static int info(String TAG, String msg) {
        return Log.i(formatTag(TAG), msg);
    }

    public static int info(String TAG, String msg, Throwable tr) {
        return Log.i(formatTag(TAG), msg, tr);
    }

    public static int warn(String TAG, String msg) {
        return Log.w(formatTag(TAG), msg);
    }

    public static int warn(String TAG, String msg, Throwable tr) {
        return Log.w(formatTag(TAG), msg, tr);
    }

    public static int error(String TAG, String msg) {
        return Log.e(formatTag(TAG), msg);
    }

    public static int error(String TAG, String msg, Throwable tr) {
        return Log.e(formatTag(TAG), msg, tr);
    }

    /** Whether the debug-only paths of the callers run. */
    public static boolean isDebug = false;

    /** Points in a flow that callers log without a message. */
    public enum Event {
        START
    }

    public static int d(Event event) {
        return debug(String.valueOf(event), String.valueOf(event));
    }

    public static int logVerbose(String TAG, String msg) {
        return verbose(TAG, msg);
    }

    public static int d(String TAG, String msg) {
        return debug(TAG, msg);
    }

    public static int log(String TAG, String msg) {
        return debug(TAG, msg);
    }

    public static int logDebug(String TAG, String msg) {
        return debug(TAG, msg);
    }

    public static int i(String TAG, String msg) {
        return info(TAG, msg);
    }

    public static int i(String TAG, String msg, Throwable tr) {
        return info(TAG, msg, tr);
    }

    public static int logInfo(String TAG, String msg) {
        return info(TAG, msg);
    }

    public static int w(String TAG, String msg) {
        return warn(TAG, msg);
    }

    public static int logWarn(String TAG, String msg) {
        return warn(TAG, msg);
    }

    public static int logWarning(String TAG, String msg) {
        return warn(TAG, msg);
    }

    public static int e(String TAG, String msg) {
        return error(TAG, msg);
    }

    public static int e(String TAG, String msg, Throwable tr) {
        return error(TAG, msg, tr);
    }

    public static int logError(String TAG, String msg) {
        return error(TAG, msg);
    }

    public static int logError(String TAG, String msg, Throwable tr) {
        return error(TAG, msg, tr);
    }
}
