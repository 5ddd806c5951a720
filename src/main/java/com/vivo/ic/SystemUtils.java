/*
 * Answers only from android.os.Build constants, read on each call.
 */
package com.vivo.ic;

import android.os.Build;

/**
 * What the SDK asks of the device it runs on.
 */
public class SystemUtils {

    public static boolean isVivoPhone() {
        // A match of either the manufacturer or the brand, in any letter case, is enough.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }
}
