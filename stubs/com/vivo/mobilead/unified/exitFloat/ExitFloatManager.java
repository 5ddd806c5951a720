package com.vivo.mobilead.unified.exitFloat;

import android.util.Log;

/**
 * Stand-in for the vivo ad SDK's exit float manager (not part of this project). The exit float is the SDK core's and
 * is not rebuilt: switching it on or off is logged.
 */
public final class ExitFloatManager {

    private static final ExitFloatManager INSTANCE = new ExitFloatManager();

    private ExitFloatManager() {
    }

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        Log.i("ExitFloatManager", "exit float " + (enabled ? "on" : "off"));
    }
}
