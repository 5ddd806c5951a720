/*
 * Reads and writes boolean flags in ConfigManager's file through the application context, so a
 * flag set here is what ConfigChecker reads. An unset flag reads false here but true through
 * ConfigChecker.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags of the SDK (the mode switch that the config refresh sets), in {@link ConfigManager}'s file.
 */
public class SdkPreferences {
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(ConfigManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SdkPreferences of(Context context) {
        return new SdkPreferences(context);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
