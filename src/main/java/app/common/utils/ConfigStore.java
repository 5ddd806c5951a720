/*
 * A process-wide singleton that reads the app's manifest meta-data as string settings. getValue is
 * the base lookup, findValue chains two keys, and resolveKey either looks up one exact key or
 * scans all meta-data keys for a prefix before looking up the match. The first context passed to
 * getInstance is the one kept; later calls ignore theirs.
 */
package app.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Key -> value store over the settings packaged with the app: the application's manifest meta-data.
 */
public final class ConfigStore {

    private static ConfigStore instance;

    private final Context context;

    private ConfigStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so two first calls cannot create two instances.
     */
    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            // while the Application is being attached it has no application context yet: it is kept itself
            Context appContext = context == null ? null : context.getApplicationContext();
            instance = new ConfigStore(appContext == null ? context : appContext);
        }
        return instance;
    }

    /** The value under key, "" when there is none. */
    public String getValue(String key) {
        return NetworkUtils.getMetaDataString(context, key);
    }

    /** The value under primary, else the value under fallback. */
    public String findValue(String primary, String fallback) {
        String value = getValue(primary);
        // Relies on getValue returning "" for a missing key, as documented above; an empty primary
        // value also counts as missing.
        if (value.isEmpty()) {
            value = getValue(fallback);
        }
        return value;
    }

    /**
     * When immediate, the value under exactly preKey; otherwise the value of the first key that starts with
     * preKey. "" when there is none.
     */
    public String resolveKey(String preKey, boolean immediate) {
        if (immediate) {
            return getValue(preKey);
        }
        // The prefix scan needs both; the exact lookup above goes to getValue without this check.
        if (context == null || preKey == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return "";
            }
            // The first match in the key set's iteration order wins. If preKey CH_ matches both
            // CH_A and CH_B, which one is returned is not set by this code.
            for (String key : metaData.keySet()) {
                if (key.startsWith(preKey)) {
                    return getValue(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}
