/*
 * Tells whether a string holds at least one CJK ideograph; null answers false, and "abc中" true.
 */
package com.vivo.mobilead.util;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class StringUtil {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
