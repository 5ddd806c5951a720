/*
 * Reads and writes WebView cookies through the shared CookieManager. It parses the cookie header
 * for a URL into name/value pairs to build plugin and auth objects, and it writes device and app
 * details back as cookies. Writing goes through syncCookies or reportStats, and each first passes
 * the URL through UrlChecker.isAllowedUrl and returns early if it fails. syncCookies pulls two
 * values out of the existing cookie and hands them to collectDeviceInfo, which adds device
 * identifiers and a timestamp, signs the map with ParamSigner and returns it for setCookies to
 * write entry by entry. clearCookies wipes every cookie the manager holds, so later reads give
 * empty maps.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.pay.AuthInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import app.log.AppLog;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.ParamUtils;

import static app.crypto.strings.StringDecryptor.decrypt;
import static app.crypto.strings.XorDecoder.decode;

import java.util.HashMap;
import java.util.Map;

public class CookieHelper {

    /**
     * Builds a plugin description from the cookies stored for url. A cookie that is absent leaves
     * its field null, since Map.get returns null for a missing name. The debug message includes
     * the id, description, download URL and label, but not the package name.
     */
    public static PluginInfoExt readPluginInfo(String url) {
        Map<String, String> cookies = parseCookies(url);
        String label = cookies.get(decrypt(new byte[]{},213));
        String desc = cookies.get(decrypt(new byte[]{},201));
        String pluginId = cookies.get(decode(new byte[]{},138));
        String downloadUrl = cookies.get(decode(new byte[]{},10));
        String pkgName = cookies.get(decrypt(new byte[]{},168));
        String msg = decode(new byte[]{},244) + pluginId +
                decode(new byte[]{},108) + desc + decrypt(new byte[]{},73)
                + downloadUrl + decrypt(new byte[]{},223) + label;
        AppLog.debug(decrypt(new byte[]{},151), msg);
        PluginInfoExt pluginInfo = new PluginInfoExt();
        pluginInfo.setDownloadUrl(downloadUrl);
        pluginInfo.setPluginId(pluginId);
        pluginInfo.setDescription(desc);
        pluginInfo.setLabel(label);
        pluginInfo.setPackageName(pkgName);
        return pluginInfo;
    }

    /**
     * Writes app and device details as cookies to a constant URL, not to url itself; url only
     * gates the call and may supply one query value. When syncCookies succeeds it has already
     * written the signed device map, so this map starts empty and gets only the extra fields
     * written here.
     */
    public static void reportStats(Context context, String url) {
        if (context == null || !UrlChecker.isAllowedUrl(url)) {
            return;
        }
        HashMap<String, String> cookieData = new HashMap<>();
        // Past the guard above, syncCookies returns false only when url has no cookie yet; only in
        // that case is the signed device map built here and merged with the extras.
        boolean isSynced = syncCookies(context, url);
        if (!isSynced) {
            // Key and secret are passed as null because there was no existing cookie to read them
            // from.
            cookieData = collectDeviceInfo(context, null, null);
        }
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        cookieData.put(decode(new byte[]{},159), sdkVersion);
        String systemVersion = Build.VERSION.RELEASE;
        cookieData.put(decrypt(new byte[]{},200), systemVersion);
        String pkgName = context.getPackageName();
        cookieData.put(decrypt(new byte[]{},131), pkgName);
        // url cannot be empty here because isAllowedUrl already rejected empty input, so the query
        // is parsed whenever url contains the marker.
        if (!TextUtils.isEmpty(url) && url.contains(decode(new byte[]{},63))) {
            Map<String, String> queryParams = ParamUtils.parseQuery(url);
            if (queryParams != null && queryParams.containsKey(decode(new byte[]{},175))) {
                String scheme = queryParams.get(decrypt(new byte[]{},62));
                cookieData.put(decrypt(new byte[]{},64), scheme);
            }
        }
        String type = String.valueOf(0);
        cookieData.put(decode(new byte[]{},26), type);
        String defaultStr = AppUtils.getDefaultString(context);
        cookieData.put(decrypt(new byte[]{},131), defaultStr);
        String channel = ChannelInfoManager.getInstance().getChannel();
        cookieData.put(decrypt(new byte[]{},121), channel);
        // Chooses between two constant values by the result of AppUtils.isVivoManufacturer().
        String sdkSource = AppUtils.isVivoManufacturer() ? decrypt(new byte[]{},80)
                : decode(new byte[]{},52);
        cookieData.put(decode(new byte[]{},214), sdkSource);
        cookieData.put(decrypt(new byte[]{},20), decode(new byte[]{},73));
        // Every collected entry, including any from collectDeviceInfo, becomes a separate cookie
        // on the constant URL.
        setCookies(decrypt(new byte[]{},85), cookieData);
    }

    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Splits the cookie header on one separator into entries, and each entry on another separator
     * into a name and a value. An entry that splits into anything other than exactly two parts is
     * dropped. This covers an empty value, because String.split drops trailing empty strings, and
     * a value that contains the inner separator. Names are trimmed so whitespace left by the
     * header does not affect lookups; values are kept as they are. A later duplicate name
     * overwrites the earlier one.
     */
    private static Map<String, String> parseCookies(String url) {
        String cookieString = CookieManager.getInstance().getCookie(url);
        Map<String, String> map = new HashMap<>();
        // When no cookie is stored, including a null header, an empty map is returned, so every
        // lookup by the callers gives null.
        if (TextUtils.isEmpty(cookieString)) {
            return map;
        }
        String[] cookies = cookieString.split(decode(new byte[]{},139));
        for (String cookie : cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            String[] parts = cookie.split(decode(new byte[]{},140));
            if (parts.length != 2) {
                continue;
            }
            String cookieName = parts[0].trim();
            String cookieValue = parts[1];
            map.put(cookieName, cookieValue);
        }
        return map;
    }

    /**
     * Builds an AuthInfo from three cookie values for url; any missing cookie reaches the
     * constructor as null.
     */
    public static AuthInfo readAuthInfo(String url) {
        Map<String, String> data = parseCookies(url);
        String accessToken = data.get(decode(new byte[]{},171));
        String userId = data.get(decode(new byte[]{},58));
        String name = data.get(decrypt(new byte[]{},7));
        AuthInfo authInfo = new AuthInfo(accessToken, userId, name);
        return authInfo;
    }

    /**
     * Assembles the device identifier map, then adds encoded oaid, vaid, secret, key and a
     * timestamp, signs all the values gathered so far and stores the signature under its own key.
     * The signature must be added last: it is computed over the map's values, so any entry put
     * after it would be left out of the signed input.
     */
    private static HashMap<String, String> collectDeviceInfo(Context context, String key, String secret) {
        HashMap<String, String> cookieData = new HashMap<>();
        putDeviceIds(cookieData, context);
        String oaid = SdkStrings.encode(DeviceIdUtils.getOaid());
        cookieData.put(decode(new byte[]{},37), oaid);
        String vaid = SdkStrings.encode(DeviceIdUtils.getVaid());
        cookieData.put(decode(new byte[]{},12), vaid);
        String encodedSecret = SdkStrings.encode(secret);
        cookieData.put(decrypt(new byte[]{},205), encodedSecret);
        String encodedKey = SdkStrings.encode(key);
        cookieData.put(decrypt(new byte[]{},176), encodedKey);
        // elapsedRealtime counts milliseconds since boot, not wall-clock time, so this value
        // starts again from zero after a reboot.
        String timestamp = SdkStrings.encode(String.valueOf(SystemClock.elapsedRealtime()));
        cookieData.put(decrypt(new byte[]{},19), timestamp);
        String signature = ParamSigner.buildQueryString(context, cookieData);
        cookieData.put(decode(new byte[]{},6), signature);
        return cookieData;
    }

    /**
     * On API 21 and above, removal runs asynchronously with no callback and flush persists the
     * result; older versions use the older synchronous removal call.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map. CookieManager.setCookie takes one cookie
     * string per call, so each entry is formatted as key, a separator, the value and a fixed
     * suffix, and then set on its own.
     */
    private static void setCookies(String url, Map<String, String> cookieMap) {
        if (url == null || cookieMap == null || cookieMap.size() <= 0) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Turns on cookie acceptance for the app's WebViews before any cookie is written.
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            String cookieString = key + decrypt(new byte[]{},6) + val + decrypt(new byte[]{},49);
            cookieManager.setCookie(url, cookieString);
        }
    }

    /**
     * On API 28 and above, adds three identifiers from the MIIT helper, or empty strings under
     * three keys when the helper returns null, so entries are present in both cases. Below API 28
     * neither set is added. Separately, one more identifier is added only when a boolean in the
     * default shared preferences is true; the flag defaults to false.
     */
    private static void putDeviceIds(HashMap<String, String> params, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.IdInfo miitIds = DeviceIdUtils.storeMiitIdentifiers(context);
            String oaid;
            String udid;
            String aaid;
            if (miitIds != null) {
                oaid = SdkStrings.encode(miitIds.getOaid());
                params.put(decrypt(new byte[]{},142), oaid);
                udid = SdkStrings.encode(miitIds.getUdid());
                params.put(decode(new byte[]{},250), udid);
                aaid = SdkStrings.encode(miitIds.getAaid());
                params.put(decode(new byte[]{},145), aaid);
            } else {
                params.put(decrypt(new byte[]{},125), "");
                params.put(decode(new byte[]{},60), "");
                params.put(decode(new byte[]{},88), "");
            }
        }
        if (context != null) {
            boolean isCollectGaid = PreferenceManager.getDefaultSharedPreferences(context).
                    getBoolean(decode(new byte[]{},127), false);
            if (isCollectGaid) {
                String gaid = SdkStrings.encode(DeviceIdUtils.getAaid(context));
                params.put(decrypt(new byte[]{},73), gaid);
            }
        }
    }

    /**
     * Returns false without writing when context is null, the URL fails the allow-list, or the URL
     * has no cookie yet; otherwise it always writes and returns true. It scans the existing cookie
     * for two names and keeps the last value found for each, defaulting to empty strings, then
     * builds the signed device map from them.
     */
    public static boolean syncCookies(Context context, String url) {
        if (context == null || !UrlChecker.isAllowedUrl(url)) {
            return false;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(url);
        if (TextUtils.isEmpty(cookieStr)) {
            return false;
        }
        String cookieKey1 = decode(new byte[]{},186);
        String cookieKey2 = decode(new byte[]{},1);
        String cookieKey3 = decode(new byte[]{},9);
        String cookieKey4 = decrypt(new byte[]{},154);
        String cookieKey5 = decode(new byte[]{},36);
        String cookieKey6 = decode(new byte[]{},116);

        // Parsing follows parseCookies: entries that do not split into exactly two parts are
        // skipped, and names are trimmed before they are compared.
        String[] cookies = cookieStr.split(cookieKey3);
        String key = "";
        String secret = "";
        for (String cookie : cookies) {
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }
            String[] parts = cookie.split(cookieKey4);
            if (parts.length != 2) {
                continue;
            }
            if (android.text.TextUtils.equals(parts[0].trim(), cookieKey1)) {
                key = parts[1];
            } else if (android.text.TextUtils.equals(parts[0].trim(), cookieKey2)) {
                secret = parts[1];
            }
        }
        String finalUrl = url;
        // When url contains this marker, the cookies go to a constant URL instead of url.
        if (url.contains(cookieKey5)) {
            finalUrl = cookieKey6;
        }
        HashMap<String, String> cookieMap = collectDeviceInfo(context, key, secret);
        setCookies(finalUrl, cookieMap);
        return true;
    }
}
