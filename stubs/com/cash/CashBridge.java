package com.cash;

import android.util.Log;

/**
 * Stand-in for the bridge to the game's cash server's config. The server is not part of this project: the call is
 * written to logcat as unavailable and nothing is sent; no answer comes back.
 */
public final class CashBridge {

    private CashBridge() {
    }

    public static void requestCashConfig() {
        Log.i("CashBridge", "requestCashConfig: service not available");
    }
}
