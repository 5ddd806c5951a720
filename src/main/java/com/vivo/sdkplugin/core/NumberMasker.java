/*
 * Masks a piece of text for display, choosing one of three layouts. Text accepted by
 * StringValidator.isValid is split at a separator and only its first segment is shortened; text
 * matching isValidFormat has a fixed middle range replaced; anything else keeps a few leading
 * characters and the last one. Null or empty input yields an empty string.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.vivo.sdkplugin.check.StringValidator;

/**
 * Hides the middle characters of the given text, keeping only a few leading and trailing ones.
 */
public class NumberMasker {

    public static String mask(String number) {

        if (TextUtils.isEmpty(number)) {
            return "";
        } else {
            // Only the first segment is shortened; the second segment is appended unchanged after
            // the mask pieces.
            if (StringValidator.isValid(number)) {
                String[] numberSegs = number.split(StringDecryptor.decrypt2(new byte[]{}, 150));
                int prefixLength = numberSegs[0].length();
                if (prefixLength > 3) {
                    // Keeps at most four leading characters: a 10-character segment gives 10-3=7,
                    // capped to 4, while a 5-character segment keeps 2; the last character is
                    // always kept.
                    int prefixMaskLength = prefixLength - 3 > 4 ? 4 : prefixLength - 3;
                    number = numberSegs[0].substring(0, prefixMaskLength) + XorDecoder.decode(new byte[]{}, 59) + numberSegs[0].substring(numberSegs[0].length() - 1) + XorDecoder.decode(new byte[]{}, 103) + numberSegs[1];
                }
            } else if (StringValidator.isValidFormat(number)) {
                // Keeps characters 0 to 2 and everything from index 7 on, replacing the four
                // characters at indexes 3 to 6.
                number = number.substring(0, 3) + XorDecoder.decode(new byte[]{}, 25) + number.substring(7);
            } else {
                int length = number.length();
                if (length > 3) {
                    // Same cap as above: length 6 keeps 3 leading characters plus the last one,
                    // length 12 keeps 4 plus the last. One-character text is returned unchanged.
                    int maskLength = length - 3 > 4 ? 4 : length - 3;
                    number = number.substring(0, maskLength) + XorDecoder.decode(new byte[]{}, 173) + number.substring(number.length() - 1);
                } else if (length == 3) {
                    number = number.substring(0, 1) + StringDecryptor.decrypt2(new byte[]{}, 228) + number.substring(number.length() - 1);
                } else if (length == 2) {
                    number = number.substring(0, 1) + StringDecryptor.decrypt2(new byte[]{}, 197);
                }
            }
        }

        return number;
    }
}
