/*
 * Wraps a private preferences file separate from ConfigManager's, opened from the context as
 * given, holding string values only.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's store of string values: the remote config that {@link DataCache} fetches and the device ids.
 */
public class SharedPrefsStore {
    private static final String PREFS_NAME = "unionsdk_config";
    private final SharedPreferences prefs;

    public SharedPrefsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * One editor and one apply cover the whole map; each value goes through String.valueOf, so 5
     * becomes "5", and a null value removes its key.
     */
    public void save(Map values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Object entry : values.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // A key that is not a String throws ClassCastException before anything is applied.
            editor.putString((String) e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
        editor.apply();
    }
}
