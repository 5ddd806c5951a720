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
}
