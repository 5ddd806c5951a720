package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParamUtils {

    public static String stripQuery(String fullUrl) throws URISyntaxException {
        URI uri = new URI(fullUrl);
        URI dstUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment());
        return dstUri.toString();
    }

    public static void putDeviceIds(Context context, HashMap param) {
        if (param == null) {
            return;
        }
        String aaid = DeviceIdUtils.getAaid(context);
        param.put(XorDecoder.decode(new byte[]{}, 27), aaid);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.IdInfo idInfo = DeviceIdUtils.storeMiitIdentifiers(context);
            if (idInfo != null) {
                String vaid = idInfo.getVaid();
                param.put(StringDecryptor.decrypt2(new byte[]{}, 99), vaid);
                String aaid2 = idInfo.getAaid();
                param.put(XorDecoder.decode(new byte[]{}, 104), aaid2);
                String oaid = idInfo.getOaid();
                param.put(StringDecryptor.decrypt2(new byte[]{}, 18), oaid);
            } else {
                param.put(XorDecoder.decode(new byte[]{}, 241), "");
                param.put(StringDecryptor.decrypt2(new byte[]{}, 91), "");
                param.put(StringDecryptor.decrypt2(new byte[]{}, 202), "");
            }
        }
    }

    private static String appendParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, XorDecoder.decode(new byte[]{}, 240));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecryptor.decrypt2(new byte[]{}, 142));
            } catch (UnsupportedEncodingException e2) {
                e2.printStackTrace();
            }
        } else {
            value = "";
        }
        return url + XorDecoder.decode(new byte[]{}, 17) + key + StringDecryptor.decrypt2(new byte[]{}, 120) + value;
    }

    public static String appendParams(String url, Map params) {
        if (url == null || params == null) {
            return url;
        }

        for (Map.Entry entry1 : ((Map<String, String>) params).entrySet()) {
            String key = (String) entry1.getKey();
            String value = (String) entry1.getValue();
            if (key != null) {
                url = appendParam(url, key, value);
            }
        }

        if (!url.contains(StringDecryptor.decrypt2(new byte[]{}, 179))) {
            url = url.replaceFirst(XorDecoder.decode(new byte[]{}, 130), StringDecryptor.decrypt2(new byte[]{}, 91));
        }
        return url;
    }

    public static HashMap parseQuery(String uri) {
        HashMap params = new HashMap();
        if (!TextUtils.isEmpty(uri)) {
            String[] strArrTails = uri.split(XorDecoder.decode(new byte[]{}, 224));
            String split2 = strArrTails.length > 1 ? strArrTails[1] : strArrTails[0];
            String[] strArrPs = split2.split(StringDecryptor.decrypt2(new byte[]{}, 189));
            for (String pair : strArrPs) {
                String[] strArrParseKeys = pair.split(StringDecryptor.decrypt2(new byte[]{}, 239));
                String key = strArrParseKeys[0];
                String value = "";
                if (strArrParseKeys.length > 1) {
                    value = strArrParseKeys[1];
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = URLDecoder.decode(value, XorDecoder.decode(new byte[]{}, 76));
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                }
                params.put(key, value);
            }
        }
        return params;
    }

    public static void putSystemInfo(Context context, HashMap params) {
        if (params == null) {
            params = new HashMap();
        }

        String aaid = DeviceIdUtils.getAaid(context);
        params.put(XorDecoder.decode(new byte[]{}, 245), aaid);
        String vaid = DeviceIdUtils.getVaid();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 32), vaid);
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 35), sdkInt);
    }

    public static String[] signParams(HashMap params) {
        String header = XorDecoder.decode(new byte[]{}, 61);
        ArrayList value = new ArrayList();
        if (params != null) {
            for (Map.Entry entry : ((Map<String, String>) params).entrySet()) {
                String entryValue = (String) entry.getValue();
                if (entryValue == null) {
                    entryValue = "";
                }
                value.add(entryValue);
            }
        }
        String signedValue = Wave.sign(value);
        try {
            signedValue = URLDecoder.decode(signedValue, StringDecryptor.decrypt2(new byte[]{}, 98));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new String[]{header, signedValue};
    }
}
