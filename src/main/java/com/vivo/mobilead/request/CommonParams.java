/*
 * Builds the parameter maps and URL query strings for outgoing ad requests. addDeviceInfo fills a
 * caller-supplied map with OS, device, app and identifier values, most of them passed through
 * urlEncode, and catches any exception, so a partly filled map can result. replaceParams folds
 * such a map into a URL by sending each entry through appendParam. appendParam either adds one
 * encoded pair through appendEncodedParam or, when the value splits into several pieces, adds the
 * first piece and replays the rest through parseQuery and replaceParams. filterParams copies a
 * chosen subset of a map by key.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdContextManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.util.AppConfig;
import com.vivo.mobilead.util.DeviceInfoProvider;
import com.vivo.mobilead.util.NetworkUtil;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonParams {
    /**
     * getKeys hands out this same array, so callers see an empty array unless the field is
     * reassigned.
     */
    private static String[] keys = {};

    /**
     * Entries are appended in the map's iteration order, which a HashMap leaves unspecified, so
     * the order of pairs in the result can differ between calls; a null url or map returns url
     * unchanged and null keys are skipped.
     */
    public static String replaceParams(String url, Map<String, String> params) {
        String str = url;
        if (str == null || params == null) {
            return str;
        }
        for (Map.Entry<String, String> it : params.entrySet()) {
            String key = it.getKey();
            String value = it.getValue();
            if (key != null) {
                str = appendParam(str, key, value);
            }
        }
        // This check runs once after every entry is appended, so it sees the finished string;
        // replaceFirst treats its first argument as a regular expression, not plain text.
        if (!str.contains(XorDecoder.decode(new byte[]{}, 65))) {
            str = str.replaceFirst(XorDecoder.decode(new byte[]{}, 161), XorDecoder.decode(new byte[]{}, 70));
        }
        return str;
    }

    /**
     * Key and value are encoded separately; if encoding throws, the stack trace is printed and the
     * raw text is used instead. A null value skips encoding and string concatenation then writes
     * it as the literal text null.
     */
    private static String appendEncodedParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, StringDecryptor.decrypt2(new byte[]{}, 232));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecryptor.decrypt2(new byte[]{}, 28));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The result is url, a fixed separator, the key, a second fixed separator and the value,
        // with no check of what url already ends with.
        return url + StringDecryptor.decrypt2(new byte[]{}, 157) + key + XorDecoder.decode(new byte[]{}, 99) + value;
    }

    /**
     * Each regex match adds group 1 as the key and group 2 as the value, so a repeated key keeps
     * its last value; a null or blank query gives an empty map.
     */
    private static Map<String, String> parseQuery(String query) {
        HashMap hashMap = new HashMap();
        if (query == null || query.trim().length() <= 0) {
            return hashMap;
        }
        Matcher matcher = Pattern.compile(StringDecryptor.decrypt2(new byte[]{}, 30)).matcher(query);
        while (matcher.find()) {
            hashMap.put(matcher.group(1), matcher.group(2));
        }
        return hashMap;
    }

    /**
     * A null or empty key leaves url unchanged, and a null or blank value is appended as a single
     * pair without splitting.
     */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] split = null;
        if (value != null && value.trim().length() > 0) {
            split = value.split(XorDecoder.decode(new byte[]{}, 219));
        }
        // With fewer than two pieces the value goes in whole. Otherwise only split[0] becomes this
        // key's value and the text from one character past split[0] is parsed as more pairs; for
        // example, pieces "x" and "rest" give the value "x", and the remainder is appended through
        // replaceParams.
        return (split == null || split.length <= 1) ? appendEncodedParam(url, key, value) : replaceParams(appendEncodedParam(url, key, split[0]), parseQuery(value.substring(split[0].length() + 1)));
    }

    /**
     * A null map is ignored. All puts share one try block, so an exception stops at the failing
     * step while the entries put before it remain.
     */
    public static void addDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 208), urlEncode(Build.VERSION.RELEASE));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 114), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(XorDecoder.decode(new byte[]{}, 4), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(XorDecoder.decode(new byte[]{}, 170), urlEncode(String.valueOf(System.currentTimeMillis())));
            params.put(XorDecoder.decode(new byte[]{}, 118), SystemUtils.getProductName());
            // Every entry in this block needs a Context and is skipped when the manager has none.
            Context context = AdContextManager.getInstance().getContext();
            if (context != null) {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 164), urlEncode(String.valueOf(DeviceInfoProvider.getInstance(context).getScreenWidth())));
                params.put(XorDecoder.decode(new byte[]{}, 38), urlEncode(String.valueOf(DeviceInfoProvider.getInstance(context).getScreenHeight())));
                params.put(XorDecoder.decode(new byte[]{}, 130), urlEncode(DeviceInfoProvider.getInstance(context).getModel()));
                // The two density values go in unencoded, unlike their neighbours.
                params.put(XorDecoder.decode(new byte[]{}, 255), String.valueOf(DeviceInfoProvider.getInstance(context).getDensity()));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 77), String.valueOf(DeviceInfoProvider.getInstance(context).getDensityDpi()));
                params.put(XorDecoder.decode(new byte[]{}, 155), urlEncode(String.valueOf(AppConfig.getInstance().getVersionCode())));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 206), urlEncode(DeviceInfoProvider.getInstance(context).getBrand()));
                params.put(XorDecoder.decode(new byte[]{}, 206), AppConfig.getInstance().getVersionName());
                String serial = DeviceInfoProvider.getInstance(context).getSerial();
                if (!TextUtils.isEmpty(serial)) {
                    params.put(XorDecoder.decode(new byte[]{}, 126), urlEncode(serial));
                }
                String vaid = AppConfig.getInstance().getVaid();
                if (!TextUtils.isEmpty(vaid)) {
                    params.put(XorDecoder.decode(new byte[]{}, 28), urlEncode(vaid));
                }
                params.put(StringDecryptor.decrypt2(new byte[]{}, 43), DeviceInfoProvider.getInstance(context).getOperator());
                params.put(XorDecoder.decode(new byte[]{}, 43), String.valueOf(DeviceInfoProvider.getInstance(context).getConnectionType()));
                params.put(XorDecoder.decode(new byte[]{}, 40), String.valueOf(DeviceInfoProvider.getInstance(context).getBatteryLevel()));
                params.put(XorDecoder.decode(new byte[]{}, 48), DeviceInfoProvider.getInstance(context).getLanguage());
            }
            // These fixed entries are added whether or not a Context exists.
            params.put(StringDecryptor.decrypt2(new byte[]{}, 157), String.valueOf(5852));
            params.put(XorDecoder.decode(new byte[]{}, 109), XorDecoder.decode(new byte[]{}, 124));
            params.put(XorDecoder.decode(new byte[]{}, 85), String.valueOf(3));
            params.put(XorDecoder.decode(new byte[]{}, 116), XorDecoder.decode(new byte[]{}, 49));
            params.put(XorDecoder.decode(new byte[]{}, 245), urlEncode(String.valueOf(AdContextManager.getInstance().getAppId())));
            // imei starts empty, so without a Context the fallback below is always taken.
            String imei = "";
            if (context != null) {
                imei = AppConfig.getInstance().getImei();
            }
            // Fall back to the stored value and report whether the permission is granted (1) or not (0)
            if (TextUtils.isEmpty(imei) || XorDecoder.decode(new byte[]{}, 212).equals(imei)) {
                imei = SettingsManager.getInstance().getImei();
                if (context != null) {
                    int permission;
                    // API 23 and later use checkSelfPermission; older versions check the same
                    // permission for this process's pid and uid. 0 is
                    // PackageManager.PERMISSION_GRANTED.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permission = context.checkSelfPermission(XorDecoder.decode(new byte[]{}, 246));
                    } else {
                        permission = context.checkPermission(StringDecryptor.decrypt2(new byte[]{}, 0), Process.myPid(), Process.myUid());
                    }
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 36), String.valueOf(permission == 0 ? 1 : 0));
                }
            }
            // The imei entry is always put, even when empty, because the fallback value is used as
            // returned.
            params.put(StringDecryptor.decrypt2(new byte[]{}, 243), urlEncode(imei));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 99), urlEncode(AppConfig.getInstance().getPackageName()));
            if (!TextUtils.isEmpty(String.valueOf(NetworkUtil.getNetworkState()))) {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 229), String.valueOf(NetworkUtil.getNetworkState()));
            }
            // aaid goes in raw while oaid is encoded, and the tracking state is added only when an
            // oaid exists and a Context is present.
            String aaid = AppConfig.getInstance().getAaid();
            if (!TextUtils.isEmpty(aaid)) {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 253), aaid);
            }
            String oaid = AppConfig.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                params.put(XorDecoder.decode(new byte[]{}, 195), urlEncode(oaid));
                if (context != null) {
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 154), String.valueOf(DeviceInfoProvider.getInstance(context).getTrackingState()));
                }
            }
            // The last four entries use the AppConfig values exactly as returned, with no
            // encoding.
            params.put(XorDecoder.decode(new byte[]{}, 243), AppConfig.getInstance().getUserAgent());
            params.put(XorDecoder.decode(new byte[]{}, 5), AppConfig.getInstance().getChannel());
            params.put(StringDecryptor.decrypt2(new byte[]{}, 8), String.valueOf(AppConfig.getInstance().getLaunchCount()));
            params.put(XorDecoder.decode(new byte[]{}, 207), String.valueOf(AppConfig.getInstance().getInstallTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If encoding throws, the input string is returned unencoded, so callers never see an
     * exception from here.
     */
    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, XorDecoder.decode(new byte[]{}, 157));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Returns a new map, never the input, holding only listed keys that params contains; a key
     * mapped to null is copied as null, and null or empty inputs give an empty map.
     */
    public static Map<String, String> filterParams(Map<String, String> params, String[] filterKeys) {
        Map<String, String> filterParams = new HashMap<>();
        if (params == null || params.isEmpty() || filterKeys == null || filterKeys.length <= 0) {
            return filterParams;
        }
        for (String key : filterKeys) {
            if (params.containsKey(key)) {
                filterParams.put(key, params.get(key));
            }
        }
        return filterParams;
    }

    public static String[] getKeys() {
        return keys;
    }
}
