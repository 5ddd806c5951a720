/*
 * Passes texts through unchanged and holds the server addresses as public static fields that any
 * code can reassign at runtime.
 */
package com.vivo.unionsdk;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The SDK's texts and server addresses. The texts reach {@link #getString} already decoded by the callers,
 * so it hands each back as it came. The server addresses are not in the repo: they stay empty (a request to
 * one fails with {@link com.vivo.unionsdk.net.LoadError}) unless a setting points them somewhere.
 */
public class SdkStrings {
    public static String CONFIG_URL = "";
    public static String reportUrl = "";
    public static String REPORT_AUTH_URL = "";
    public static String ORDER_QUERY_URL = "";
    public static String ORDER_REPORT_URL = "";

    /**
     * Returns the argument itself, null included; get is an alias for it.
     */
    public static String getString(String text) {
        return text;
    }

    public static String get(String text) {
        return getString(text);
    }

    /** Makes a value safe inside a cookie or a form field; null and empty become "". */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // Form encoding, so "a b&c" becomes "a+b%26c"; Java always supports UTF-8, so the
            // catch that returns the raw value is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
