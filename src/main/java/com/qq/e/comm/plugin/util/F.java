package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.model.BaseAdInfo;

import app.crypto.strings.StringDecryptor;

import org.json.JSONObject;

public class F {

    /**
     * Passes a value from the JSON object to W unless adData.y() is 1.
     */
    public static void a(com.qq.e.comm.plugin.b.c adData, JSONObject call) {
        if (adData != null 
                && call != null
                && adData.y() != 1) {
            a(call.optString(StringDecryptor.decrypt(new byte[]{}, 47)));
        }
    }

    /**
     * Passes adInfo.K() to W when adInfo.O0() is true.
     */
    public static void a(BaseAdInfo adInfo) {
        if (adInfo != null && adInfo.O0()) {
            a(adInfo.K());
        }
    }

    private static void a(String url) {
        if (!TextUtils.isEmpty(url)) {
            W.a(url, true);
        }
    }
}
