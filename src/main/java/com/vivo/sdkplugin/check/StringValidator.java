/*
 * Checks strings against fixed patterns: isValid needs a non-null, non-empty value that contains a
 * fixed substring and also fully matches a compiled pattern, while isValidFormat needs only a full
 * match of a second pattern.
 */
package com.vivo.sdkplugin.check;

import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {
    public static boolean isValid(String orderNo) {
        // The checks short-circuit, so a null or empty value returns false before contains or the
        // regex runs.
        return (!TextUtils.isEmpty(orderNo)
                && orderNo.contains(XorDecoder.decode(new byte[]{-125}, 195)))
                && isMatchPattern(orderNo);
    }

    private static boolean isMatchPattern(String sn) {
        Pattern pattern = Pattern.compile(StringDecryptor.decrypt2(new byte[]{}, 31));
        Matcher matcher = pattern.matcher(sn);
        return (matcher.matches());
    }

    public static boolean isValidFormat(String value) {
        return Pattern.compile(StringDecryptor.decrypt2(new byte[]{}, 110)).matcher(value).matches();
    }
}
