package com.vivo.unionsdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.vivo.sdkplugin.core.PluginInfoExt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the account host's account store (the host app is not part of this project). It signs in one local
 * account derived from the device: open id "local_" + ANDROID_ID, user name "user_" + ANDROID_ID, and a token issued
 * at each sign-in, which it keeps until the sign-out. It holds no web cookies.
 */
public class AccountStore {
    private static final String TAG = "AccountStore";
    private static final Map<String, String> tokens = new HashMap<>();

    private AccountStore() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The signed-in local account as the SDK reads it: open id (plugin id), user name (download url), token
     * (description and apk path).
     */
    public static synchronized PluginInfoExt signIn(Context context) {
        String deviceId = getDeviceId(context);
        String token = UUID.randomUUID().toString();
        PluginInfoExt account = new PluginInfoExt();
        account.setPluginId("local_" + deviceId);
        account.setDownloadUrl("user_" + deviceId);
        account.setDescription(token);
        account.setApkPath(token);
        tokens.put(account.getPluginId(), token);
        return account;
    }

    public static synchronized void signOut(String openId) {
        tokens.remove(openId);
    }

    public static String getCookies(Context context, String openId) {
        return null;
    }

    public static synchronized boolean validateToken(Context context, String openId, String token) {
        return token != null && token.equals(tokens.get(openId));
    }

    /** A local token does not expire: nothing to renew. */
    public static void updateToken(Context context, String openId) {
        Log.d(TAG, "token kept for " + openId);
    }
}
