package com.qq.e.comm.plugin.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Stand-in for the ad plugin's URL helper (not in this project): adds one query parameter to a URL, its value
 * URL-encoded.
 */
public class ParamUtil {

    private ParamUtil() {
    }

    public static String addParam(String url, String key, String value) {
        if (url == null || key == null || key.isEmpty() || value == null) {
            return url;
        }
        String encoded;
        try {
            encoded = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = value;
        }
        int fragment = url.indexOf('#');
        String base = fragment < 0 ? url : url.substring(0, fragment);
        String tail = fragment < 0 ? "" : url.substring(fragment);
        String separator = base.indexOf('?') < 0 ? "?" : (base.endsWith("?") || base.endsWith("&") ? "" : "&");
        return base + separator + key + "=" + encoded + tail;
    }
}
