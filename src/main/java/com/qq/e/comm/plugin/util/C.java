/*
 * Joins two strings with a separator through r0.c, guarded by a length limit read from the
 * settings manager with a default of 2000. The two join methods differ only in setting key,
 * separator, log text and report code. Input over the limit is logged and reported, and the base
 * comes back unchanged.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class C {

    /**
     * Safe string concatenation with length guard.
     */
    public static String a(String base, String append) {
        // Null or empty inputs return base as is, so a null base yields null and nothing is
        // reported.
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(append)) {
            return base;
        }
        int maxLen = GDTADManager.getInstance().getSM().getInteger(
                StringDecryptor.decrypt(new byte[]{}, 201), 2000);
        // Only the two inputs are counted, not the separator: with the default 2000, lengths 1500
        // and 600 give 2100, so base is returned.
        if (base.length() + append.length() > maxLen) {
            Z.a(StringDecryptor.decrypt(new byte[]{}, 190), XorDecoder.decode(new byte[]{}, 131),
                    new Object[]{base, append});
            // Report code 100022 marks an over-limit join from a; b uses 100162 for the same case.
            com.qq.e.comm.plugin.D.v.a(100022, null);
            return base;
        }
        return r0.c(base, XorDecoder.decode(new byte[]{}, 247), append);
    }

    /**
     * Safe string concatenation with its own length limit, separator and report code.
     */
    public static String b(String base, String append) {
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(append)) {
            return base;
        }
        int maxLen = GDTADManager.getInstance().getSM().getInteger(
                StringDecryptor.decrypt(new byte[]{}, 109), 2000);
        if (base.length() + append.length() > maxLen) {
            Z.a(StringDecryptor.decrypt(new byte[]{}, 78), XorDecoder.decode(new byte[]{}, 202),
                    new Object[]{base, append});
            com.qq.e.comm.plugin.D.v.a(100162, null);
            return base;
        }
        return r0.c(base, StringDecryptor.decrypt(new byte[]{}, 86), append);
    }

    /**
     * Checks the target string through r0.b.
     */
    public static boolean a(String target) {
        // Delegates to r0.b with two fixed strings and returns its result unchanged.
        return r0.b(target, XorDecoder.decode(new byte[]{}, 84),
                StringDecryptor.decrypt(new byte[]{}, 36));
    }
}
