package com.vivo.unionsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the host's floating assistant button over the game (the host app is not part of this project): it
 * keeps whether it was started and is shown, and logs; no view is drawn.
 */
public class FloatViewManager {
    private static final String TAG = "FloatViewManager";
    private final int appType;
    private boolean started;

    public FloatViewManager(Context context, int appType) {
        this.appType = appType;
    }

    /** Whether it was started, so that a new activity gets it too. */
    public boolean isReady() {
        return started;
    }

    public void start() {
        started = true;
        Log.i(TAG, "started for app type " + appType);
    }

    public void show() {
        Log.i(TAG, "shown");
    }

    public void hide() {
        Log.i(TAG, "hidden");
    }
}
