/*
 * Produces a request signature as the MD5 hex of the method, the URL path and a canonical query
 * string built from the parameters. buildQueryString sorts the pairs by key with a TreeMap and
 * URL-encodes non-empty values, so the same parameters give the same digest whatever order the map
 * iterates in. Only the path of the URL is signed, not its scheme, host or query. The path is
 * logged before hashing.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {
    /**
     * new URL throws MalformedURLException for a malformed path, and that exception propagates to
     * the caller; params must not be null.
     */
    public static String sign(String method, String path, Map<String, String> params) throws Exception {
        URL url = new URL(path);
        AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 214), XorDecoder.decode(new byte[]{}, 250) + url.getPath());
        // Digest over the upper-cased method, the URL path and the sorted query string, separated by '\r'
        return Md5Utils.md5Hex(method.toUpperCase() + "\r" + url.getPath() + "\r" + buildQueryString(params));
    }

    private static String buildQueryString(Map<String, String> params) throws Exception {
        // The TreeMap orders keys by natural String order, which makes the digest independent of
        // the caller's map order.
        SortedMap<String, String> treeMap = new TreeMap<>();
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> value : params.entrySet()) {
                // Null or empty values are stored as they are, without encoding.
                treeMap.put(value.getKey(), TextUtils.isEmpty(value.getValue()) ? value.getValue() : URLEncoder.encode(value.getValue(), StringDecryptor.decrypt2(new byte[]{}, 104)));
            }
            for (Map.Entry<String, String> next : treeMap.entrySet()) {
                if (sb.length() > 0) {
                    // The separator goes only between pairs, never before the first one.
                    sb.append(XorDecoder.decode(new byte[]{}, 187));
                }
                sb.append(next.getKey()).append(XorDecoder.decode(new byte[]{}, 228)).append(next.getValue());
            }
            // Four fixed strings follow the pairs and are covered by the digest, so an empty
            // params map still yields a non-empty input made of those strings.
            return sb.append(XorDecoder.decode(new byte[]{}, 178)).append(StringDecryptor.decrypt2(new byte[]{}, 16)).append(StringDecryptor.decrypt2(new byte[]{}, 92)).append(StringDecryptor.decrypt2(new byte[]{}, 176)).toString();
        } catch (UnsupportedEncodingException e) {
            // The encoding failure is rewrapped as a plain Exception with the original as its
            // cause.
            throw new Exception(e);
        }
    }
}
