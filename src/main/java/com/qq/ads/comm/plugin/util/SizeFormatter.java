/*
 * Formats a byte count in binary megabytes with two decimals.
 */
package com.qq.ads.comm.plugin.util;

import java.util.Locale;

/**
 * A byte count as megabytes for the cache cleaner's log.
 */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String formatMegabytes(long bytes) {
        // Locale.US keeps the decimal point a dot; 1572864 bytes gives "1.50MB".
        return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024.0));
    }
}
