/*
 * Reads the size and density from the context's current display metrics on every call, so the
 * values follow rotation and configuration changes.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;

/**
 * The screen's size in pixels, and pixels to dp.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Divides by the density and rounds: 300 px at density 2.75 is 109.09, which gives 109 dp.
     */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
