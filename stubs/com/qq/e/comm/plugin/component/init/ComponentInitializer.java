package com.qq.e.comm.plugin.component.init;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad plugin's component initializer (not in this project), which belongs to the SDK core and is
 * not rebuilt: init(context) records to logcat (tag "ComponentInitializer") that the plugin's start-up reached it.
 */
public class ComponentInitializer {

    private ComponentInitializer() {
    }

    public static void init(Context context) {
        Log.i("ComponentInitializer", "init " + context);
    }
}
