package com.qq.e.comm.plugin.kit;

import android.util.Log;

/**
 * Stand-in for the ad plugin's kit loader (not in this project), which belongs to the SDK core and is not rebuilt:
 * load() records to logcat (tag "KitLoader") that the plugin's start-up reached it; no kit is loaded.
 */
public class KitLoader {

    private KitLoader() {
    }

    public static void load() {
        Log.i("KitLoader", "load");
    }
}
