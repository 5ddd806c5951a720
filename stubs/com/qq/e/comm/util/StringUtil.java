package com.qq.e.comm.util;

/**
 * Stand-in for the ad SDK's string helper (com.qq.e, not in this project).
 */
public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
