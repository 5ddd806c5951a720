/*
 * Copies the cookies stored for an account id into the WebView CookieManager, and checks account
 * tokens through AccountStore. Callers get the singleton through getInstance(Context), which also
 * stores the application context in a static field. Every other method reads that field, so
 * getInstance(Context) must run before syncCookies, getDeviceId or validateToken. syncCookies
 * finds an id from plugin info, falling back to the device id. It then reads the stored cookie
 * string, splits it with parseCookies, writes each pair into CookieManager and finishes by calling
 * the listener's onComplete.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.AccountStore;
import app.log.AppLog;

import java.util.HashMap;
import java.util.Map;

public class CookieSync {
    /**
     * Shared by the single instance, and replaced on every getInstance(Context) call.
     */
    private static Context appContext;

    public static final class Holder {
        private static final CookieSync INSTANCE = new CookieSync();

        public static CookieSync getInstance() {
            return INSTANCE;
        }
    }

    private CookieSync() {
    }

    public static CookieSync getInstance(Context context) {
        // Only the application context is kept, so this static field does not hold a shorter-lived
        // component such as an Activity.
        appContext = context.getApplicationContext();
        return Holder.getInstance();
    }

    // Splits a cookie string into name/value pairs.
    private static Map<String, String> parseCookies(String cookies) {
        String[] split;
        HashMap cookieMap = new HashMap();
        if (!TextUtils.isEmpty(cookies) && (split = cookies.split(XorDecoder.decode(new byte[]{}, 118))) != null && split.length > 0) {
            for (String pair : split) {
                if (!TextUtils.isEmpty(pair)) {
                    String[] nameAndValue = pair.split(StringDecryptor.decrypt(new byte[]{}, 175));
                    // A piece that splits into one part or into three or more parts is dropped.
                    // Only the name is trimmed, and if a name repeats, the later value replaces
                    // the earlier one in the map.
                    if (nameAndValue.length == 2) {
                        cookieMap.put(nameAndValue[0].trim(), nameAndValue[1]);
                    }
                }
            }
        }
        return cookieMap;
    }

    public String getDeviceId() {
        return AccountStore.getDeviceId(appContext);
    }

    public void syncCookies(CookieSyncListener listener) {
        if (listener == null) {
            return;
        }
        String openId = null;
        PluginInfoExt pluginInfo = CookieHelper.readPluginInfo(XorDecoder.decode(new byte[]{}, 128));
        // If plugin info is null, openId stays null and the early return below is taken. If plugin
        // info is present but its id is empty, the device id is used instead.
        if (pluginInfo != null) {
            openId = pluginInfo.getPackageOrId();
            if (TextUtils.isEmpty(openId)) {
                openId = AccountStore.getDeviceId(appContext);
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(new byte[]{}, 102));
                sb.append(openId);
                AppLog.d(XorDecoder.decode(new byte[]{}, 60), sb.toString());
                AccountManager.getInstance().showMessage(openId);
            }
        }
        if (TextUtils.isEmpty(openId)) {
            AppLog.d(StringDecryptor.decrypt(new byte[]{}, 16), StringDecryptor.decrypt(new byte[]{}, 41));
            listener.onComplete();
            return;
        }
        try {
            String cookies = AccountStore.getCookies(appContext, openId);
            if (!TextUtils.isEmpty(cookies)) {
                // Cookie acceptance is switched on before any cookie is written.
                CookieManager.getInstance().setAcceptCookie(true);
                Map<String, String> cookieMap = parseCookies(cookies);
                for (Map.Entry<String, String> next : cookieMap.entrySet()) {
                    // Each pair is rebuilt as name, decoded separator, then value, and set against
                    // the same decoded URL.
                    CookieManager.getInstance().setCookie(XorDecoder.decode(new byte[]{}, 74), next.getKey() + XorDecoder.decode(new byte[]{}, 42) + next.getValue());
                }
                // flush persists the cookies only on API 21 and above; older versions skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            AppLog.e(StringDecryptor.decrypt(new byte[]{}, 87), XorDecoder.decode(new byte[]{}, 39) + e.toString());
        } finally {
            // The listener is notified here even when reading or writing cookies throws.
            listener.onComplete();
        }
    }

    public boolean validateToken(PluginInfoExt pluginInfoExt, String token) {
        String userId;
        if (pluginInfoExt != null) {
            userId = pluginInfoExt.getPackageOrId();
        } else {
            userId = null;
        }
        // A null pluginInfoExt, an empty id or an empty token returns false without calling
        // AccountStore.
        boolean isValid = false;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            try {
                boolean valid = AccountStore.validateToken(appContext, userId, token);
                // updateToken runs after the check whatever its result. If it throws, the catch
                // leaves isValid false, so a token that passed still returns false.
                AccountStore.updateToken(appContext, userId);
                isValid = valid;
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(new byte[]{}, 228));
                sb.append(e.toString());
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 191), sb.toString());
            }
        }
        return isValid;
    }
}
