/*
 * Both directions share one flag set and map null to "", so decode(encode(s)) gives back s for any
 * non-null text, characters outside ASCII included.
 */
package app.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of request payloads put into urls: URL-safe Base64 of the UTF-8 text, without padding or line breaks.
 */
public class StringCodec {

    /**
     * URL_SAFE uses - and _ instead of + and /, NO_WRAP drops line breaks and NO_PADDING drops the
     * trailing =, so "hi" encodes to "aGk" rather than "aGk=".
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /** The URL-safe Base64 of the text's UTF-8 bytes ("" for null). */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * The text whose encoding this is ("" for null); padding is accepted but not needed. Like android.util.Base64,
     * it skips characters outside the URL-safe alphabet and throws IllegalArgumentException on a bad length or padding.
     */
    public static String decode(String encoded) {
        if (encoded == null) {
            return "";
        }
        return new String(Base64.decode(encoded, FLAGS), StandardCharsets.UTF_8);
    }
}
