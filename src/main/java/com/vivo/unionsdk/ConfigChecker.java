/*
 * Reads the key with true as the default, so a key that SdkPreferences reports as false when unset
 * reads true here.
 */
package com.vivo.unionsdk;

import android.content.Context;

/**
 * Whether a feature of the SDK is switched on in its saved settings; a switch that was never set is on.
 */
public class ConfigChecker {
    public static boolean isEnabled(Context context, String key) {
        return ConfigManager.getInstance(context).getBoolean(key, true);
    }
}
