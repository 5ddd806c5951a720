package com.vivo.sdkplugin;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the host's anti-addiction service, which the web page hands the player's real-name result (the host
 * is not part of this project): the report is logged, without the id number.
 */
public class PluginManager {
    private static PluginManager instance;

    private PluginManager() {
    }

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void antiAddiction(Context context, String identityNo, boolean isAdult) {
        Log.i("PluginManager", "real-name report for " + context.getPackageName() + ", adult: " + isAdult);
    }
}
