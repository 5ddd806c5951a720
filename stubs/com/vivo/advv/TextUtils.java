package com.vivo.advv;

/**
 * Stand-in for the vivo virtual-view engine's text helper (com.vivo.advv, not part of this project).
 */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
