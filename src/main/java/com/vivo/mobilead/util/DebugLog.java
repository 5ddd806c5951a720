/*
 * Writes an object's toString through AppLog.debug under a fixed tag only while the static enabled
 * flag is true; a null argument is replaced by a fixed string.
 */
package com.vivo.mobilead.util;

import app.crypto.strings.XorDecoder;
import app.crypto.strings.StringDecryptor;
import app.log.AppLog;

public final class DebugLog {

    private static boolean enabled;

    public static void log(Object obj) {
        if (!enabled) {
            return;
        }
        if (obj == null) {
            obj = XorDecoder.decode(new byte[]{}, 223);
        }
        String str= obj.toString() ;
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 111), str);

    }
}
