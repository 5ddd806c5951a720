/*
 * Reads and writes the SDK's settings in one private preferences file. Each call looks the file up
 * anew through the SDK's context, so the calls work only once that context has been set.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings, in the preferences of the SDK's context; without a context every read answers its
 * default and writes are dropped.
 */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private static final String PREFS_NAME = "vivo_mobilead_settings";
    private static final String KEY_IMEI = "imei";

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Same shared instance as getInstance; both names answer the one object.
     */
    public static SettingsManager getPrefs() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, not cached, so a context set after class loading still takes
     * effect, and a null context turns every access into the default or a no-op.
     */
    private SharedPreferences prefs() {
        Context context = AdContextManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, so a read right after sees the new value in
            // memory.
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    /** The IMEI kept from an earlier read, or "". */
    public String getImei() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_IMEI, "");
    }
}
