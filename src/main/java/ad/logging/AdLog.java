/*
 * Static wrappers over android.util.Log: one shared enabled flag gates the debug, verbose and
 * piped output, while error, warning and info calls always log.
 */
package ad.logging;

import android.util.Log;

public final class AdLog {

    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        AdLog.enabled = enabled;
    }

    /**
     * Any Throwable from Log.e is caught, so the method returns 0 instead of propagating it.
     */
    public static int logErrorWithThrowable(String tag, String msg, Throwable tr) {
        int ret = 0;
        try {
            ret = Log.e(tag, msg, tr);
        } catch (Throwable e) { }
        return ret;
    }

    public static int logError(String tag, String msg) {
        int ret = 0;
        try {
            ret = Log.e(tag, msg);
        } catch (Throwable e) { }
        return ret;
    }

    /**
     * Unlike the error methods, these have no catch, so a failure inside Log propagates to the
     * caller.
     */
    public static int logWarning(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int logDebug(String tag, String msg) {
        return enabled ? Log.d(tag, msg) : 0;
    }

    public static int logDebugWithThrowable(String tag, String msg, Throwable tr) {
        return enabled ? Log.d(tag, msg, tr) : 0;
    }

    public static int logVerbose(String tag, String msg) {
        return enabled ? Log.v(tag, msg) : 0;
    }

    public static int logVerboseWithThrowable(String tag, String msg, Throwable tr) {
        return enabled ? Log.v(tag, msg, tr) : 0;
    }

    // expects "tag|message"
    public static int logPiped(String msg) {
        if (enabled) {
            // The bar is escaped because split takes a regex; "net|ok|x" gives tag "net" and
            // message "ok" and drops the rest, while input without a bar throws
            // ArrayIndexOutOfBoundsException.
            String[] msgParts = msg.split("\\|");
            return Log.d(msgParts[0], msgParts[1]);
        }
        return 0;
    }
}
