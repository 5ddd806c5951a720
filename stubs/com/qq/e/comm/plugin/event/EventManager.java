package com.qq.e.comm.plugin.event;

import android.util.Log;

/**
 * Stand-in for the ad plugin's event manager (not in this project), which belongs to the SDK core and is not
 * rebuilt: init() records to logcat (tag "EventManager") that the plugin's start-up reached it.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        Log.i("EventManager", "init");
    }
}
