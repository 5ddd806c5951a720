package com.qq.ads.comm.plugin.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK core's plugin state manager that SdkInitializer starts (the plugin's core is not in this
 * project): it only logs the call.
 */
public final class PluginStateManager {

    private static final PluginStateManager INSTANCE = new PluginStateManager();

    private PluginStateManager() {
    }

    public static PluginStateManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Log.d("PluginStateManager", "init");
    }
}
