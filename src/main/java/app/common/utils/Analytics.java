/*
 * Two byte helpers: digest hashes bytes with MD5 and renders the result as hex through HexUtil,
 * and decode turns Android Base64 text back into bytes.
 */
package app.common.utils;

import android.util.Base64;

import ad.core.model.HexUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Analytics {

    /** The MD5 of the bytes as lower-case hex. */
    public static String digest(byte[] data) {
        try {
            return HexUtil.toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // every Java and Android runtime has MD5
            throw new IllegalStateException(e);
        }
    }

    /** The bytes that Base64 text stands for, as the splash config is stored. */
    public static byte[] decode(String text) {
        // DEFAULT accepts line breaks in the text; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
