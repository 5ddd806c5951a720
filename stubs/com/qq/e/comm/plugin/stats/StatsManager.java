package com.qq.e.comm.plugin.stats;

import android.util.Log;

/**
 * Stand-in for the ad plugin's stats manager (not in this project), which belongs to the SDK core and is not
 * rebuilt: init() records to logcat (tag "StatsManager") that the plugin's start-up reached it.
 */
public class StatsManager {

    private static final StatsManager INSTANCE = new StatsManager();

    private StatsManager() {
    }

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Log.i("StatsManager", "init");
    }
}
