/*
 * Converts strings to and from Base64 with android.util.Base64, turning text into bytes with a
 * charset named by a decrypt2 call. If that charset is unsupported, either method logs and returns
 * its input unchanged, so the result may not be Base64 at all.
 */
package com.vivo.unionsdk.utils;

import app.log.AppLog;

import android.util.Base64;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.UnsupportedEncodingException;

public class Base64Utils {
    public static String base64Encode(String inputText) {
        try {
            // Flag 0 is Base64.DEFAULT, so long output contains line breaks.
            return Base64.encodeToString(inputText.getBytes(StringDecryptor.decrypt2(new byte[]{}, 250)), 0);
        } catch (UnsupportedEncodingException e) {
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 147), XorDecoder.decode(new byte[]{}, 173) + e.toString());
            return inputText;
        }
    }

    public static String base64Decode(String inputText) {
        try {
            return new String(Base64.decode(inputText.getBytes(StringDecryptor.decrypt2(new byte[]{}, 114)), 0));
        } catch (UnsupportedEncodingException e) {
            AppLog.debug(XorDecoder.decode(new byte[]{}, 244), XorDecoder.decode(new byte[]{}, 81) + e.toString());
            return inputText;
        }
    }
}
