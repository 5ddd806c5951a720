package com.qq.e.comm.plugin.module;

import android.util.Log;

/**
 * Stand-in for the ad plugin's module initializer (not in this project), which belongs to the SDK core and is not
 * rebuilt: init() records to logcat (tag "ModuleInitializer") that the plugin's start-up reached it.
 */
public class ModuleInitializer {

    private ModuleInitializer() {
    }

    public static void init() {
        Log.i("ModuleInitializer", "init");
    }
}
