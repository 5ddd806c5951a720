package com.qq.e.comm.plugin.startup;

import android.util.Log;

/**
 * Stand-in for the ad plugin's start-up manager (not in this project), which belongs to the SDK core and is not
 * rebuilt: start() records to logcat (tag "StartupManager") that the plugin's start-up reached it.
 */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        Log.i("StartupManager", "start");
    }
}
