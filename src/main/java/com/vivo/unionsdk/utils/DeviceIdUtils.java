/*
 * Keeps three device identifiers in static fields that start empty and are filled on first use.
 * storeMiitIdentifiers fetches an id result from DeviceIdHelper and writes its three values to
 * SharedPrefsStore under keys decoded from byte arrays. If any step fails, it logs the error and
 * returns whatever result it already has. Each getter loads its value from its own source only
 * while the cached value is empty, and getAaid also applies a rule that depends on the API level.
 */
package com.vivo.unionsdk.utils;

import app.log.AppLog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.cache.SharedPrefsStore;
import util.text.util.codec.codec.StringDecoder;
import app.crypto.strings.StringDecryptor;

public class DeviceIdUtils {
    /**
     * An empty string means "not loaded", so a lookup that returns empty is retried on the next
     * call.
     */
    private static String cachedOaid = "";
    private static String cachedVaid = "";
    private static String cachedAaid = "";

    public static MiitHelper.IdInfo storeMiitIdentifiers(Context context) {
        MiitHelper.IdInfo result = null;
        try {
            result = DeviceIdHelper.getIdResult(context);
            SharedPrefsStore prefs = new SharedPrefsStore(context);
            String oaidKey = StringDecryptor.decrypt(new byte[] {}, 210);
            prefs.put(oaidKey, result.getOaid());
            String vaidKey = StringDecryptor.decrypt(new byte[] {}, 232);
            prefs.put(vaidKey, result.getVaid());
            String aaidKey = StringDecoder.decode(new byte[] {}, 147);
            prefs.put(aaidKey, result.getAaid());
        } catch (Exception error) {
            String errorPrefix = StringDecoder.decode(new byte[] {}, 112);
            String errorMsg = errorPrefix + error.toString();
            String tag = StringDecryptor.decrypt(new byte[] {}, 187);
            AppLog.error(tag, errorMsg);
        }
        return result;
    }

    public static String getOaid() {
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = DeviceIdHelper.readCachedFileId();
        }
        return cachedOaid;
    }

    public static String getVaid() {
        if (TextUtils.isEmpty(cachedVaid)) {
            cachedVaid = AppUtils.getDeviceName();
        }
        return cachedVaid;
    }

    public static String getAaid(Context context) {
        if (TextUtils.isEmpty(cachedAaid)) {
            String tag = StringDecryptor.decrypt(new byte[] {}, 80);
            String message = StringDecryptor.decrypt(new byte[] {}, 122);
            AppLog.info(tag, message);
            // The info log runs only on calls that find the cache empty.
            cachedAaid = DeviceIdHelper.getDeviceId(context);
        }
        // Below API 29 an empty id falls back to a default; from API 29 on one value is reported as empty
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(cachedAaid)) {
                cachedAaid = StringDecoder.decode(new byte[] {}, 53);
            }
        } else {
            // On API 29 and above the excluded value stays cached, so each call compares again and
            // returns empty.
            String currentAaid = cachedAaid;
            String excludedAaid = StringDecoder.decode(new byte[] {}, 200);
            if (excludedAaid.equals(currentAaid)) {
                return "";
            }
        }
        return cachedAaid;
    }
}
