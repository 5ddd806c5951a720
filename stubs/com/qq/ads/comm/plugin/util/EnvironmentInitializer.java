package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK core's environment set-up that SdkInitializer runs at start-up (the plugin's core is not in
 * this project): it only logs the call.
 */
public final class EnvironmentInitializer {

    private EnvironmentInitializer() {
    }

    public static void init(Context context) {
        Log.d("EnvironmentInitializer", "init " + context);
    }
}
