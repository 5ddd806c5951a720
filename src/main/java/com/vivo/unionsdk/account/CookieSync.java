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
        appContext = context.getApplicationContext();
        return Holder.getInstance();
    }

    // Splits a cookie string into name/value pairs.
    private static Map<String, String> parseCookies(String str) {
        String[] split;
        HashMap hashMap = new HashMap();
        if (!TextUtils.isEmpty(str) && (split = str.split(XorDecoder.decode(new byte[]{}, 118))) != null && split.length > 0) {
            for (String str2 : split) {
                if (!TextUtils.isEmpty(str2)) {
                    String[] split2 = str2.split(StringDecryptor.decrypt(new byte[]{}, 175));
                    if (split2.length == 2) {
                        hashMap.put(split2[0].trim(), split2[1]);
                    }
                }
            }
        }
        return hashMap;
    }

    public String getDeviceId() {
        return AccountStore.getDeviceId(appContext);
    }

    public void syncCookies(CookieSyncListener listener) {
        if (listener == null) {
            return;
        }
        String str = null;
        PluginInfoExt pluginInfo = CookieHelper.readPluginInfo(XorDecoder.decode(new byte[]{}, 128));
        if (pluginInfo != null) {
            str = pluginInfo.getPackageOrId();
            if (TextUtils.isEmpty(str)) {
                str = AccountStore.getDeviceId(appContext);
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(new byte[]{}, 102));
                sb.append(str);
                AppLog.d(XorDecoder.decode(new byte[]{}, 60), sb.toString());
                AccountManager.getInstance().showMessage(str);
            }
        }
        if (TextUtils.isEmpty(str)) {
            AppLog.d(StringDecryptor.decrypt(new byte[]{}, 16), StringDecryptor.decrypt(new byte[]{}, 41));
            listener.onComplete();
            return;
        }
        try {
            String cookies = AccountStore.getCookies(appContext, str);
            if (!TextUtils.isEmpty(cookies)) {
                CookieManager.getInstance().setAcceptCookie(true);
                Map<String, String> cookieMap = parseCookies(cookies);
                for (Map.Entry<String, String> next : cookieMap.entrySet()) {
                    CookieManager.getInstance().setCookie(XorDecoder.decode(new byte[]{}, 74), next.getKey() + XorDecoder.decode(new byte[]{}, 42) + next.getValue());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            AppLog.e(StringDecryptor.decrypt(new byte[]{}, 87), XorDecoder.decode(new byte[]{}, 39) + e.toString());
        } finally {
            listener.onComplete();
        }
    }

    public boolean validateToken(PluginInfoExt pluginInfoExt, String str) {
        String userId;
        if (pluginInfoExt != null) {
            userId = pluginInfoExt.getPackageOrId();
        } else {
            userId = null;
        }
        boolean z = false;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(str)) {
            try {
                boolean valid = AccountStore.validateToken(appContext, userId, str);
                AccountStore.updateToken(appContext, userId);
                z = valid;
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptor.decrypt(new byte[]{}, 228));
                sb.append(e.toString());
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 191), sb.toString());
            }
        }
        return z;
    }
}
