package com.vivo.advv;

import android.content.res.Resources;

/**
 * Stand-in for the vivo virtual-view engine's helpers (com.vivo.advv, not part of this project; the engine is not
 * rebuilt): dp to pixels on this screen, and whether an attribute value is a data binding "${...}" rather than a
 * plain value.
 */
public final class Utils {

    private Utils() {
    }

    public static int dp2px(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }
}
