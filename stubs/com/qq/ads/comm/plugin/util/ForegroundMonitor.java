package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK core's foreground monitor (the plugin's core is not in this project). SdkInitializer hands
 * it the app context at start-up; the core's readers of the foreground state are not here, so it only logs the call.
 */
public final class ForegroundMonitor {

    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void attachContext(Context context) {
        Log.d("ForegroundMonitor", "attachContext " + context);
    }
}
