/*
 * Writes Android info and error log lines only while the static debug flag is on, with a fixed
 * prefix added before each caller's tag.
 */
package com.vivo.ad.idcache;

import android.util.Log;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class DebugLog {

    /**
     * Off by default; IdCache also checks it before building its log messages.
     */
    public static boolean debug = false;

    //logInfo、logError 增加tag前缀
    public static void logInfo(String tag, String info) {
        if (debug) {
            Log.i(StringDecryptor.decrypt(new byte[]{}, 131) + tag, info);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (debug) {
            Log.e(XorDecoder.decode(new byte[]{}, 27) + tag, msg, throwable);
        }
    }
}
