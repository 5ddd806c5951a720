package com.qq.e.comm.plugin.util;

/**
 * Stand-in for the ad plugin's string helper r0 (not in this project): c joins two strings with a separator; b tells
 * whether a text starts with the one string and ends with the other.
 */
public class r0 {

    private r0() {
    }

    public static String c(String first, String separator, String second) {
        return first + separator + second;
    }

    public static boolean b(String text, String prefix, String suffix) {
        return text != null && prefix != null && suffix != null && text.startsWith(prefix) && text.endsWith(suffix);
    }
}
