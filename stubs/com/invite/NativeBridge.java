package com.invite;

import android.util.Log;

/**
 * Stand-in for the native bridge to the game's invite server (invite info, contribution and draw lists). Neither the
 * server nor its native library is part of this project: each call is written to logcat as unavailable and nothing
 * is sent; no answer comes back.
 */
public final class NativeBridge {

    private static final String TAG = "InviteNativeBridge";

    private NativeBridge() {
    }

    private static void unavailable(String call) {
        Log.i(TAG, call + ": service not available");
    }

    public static void requestInviteInfo() {
        unavailable("requestInviteInfo");
    }

    public static void requestDevoteList(int page, int size) {
        unavailable("requestDevoteList page=" + page + " size=" + size);
    }

    public static void requestDrawList(int page, int size) {
        unavailable("requestDrawList page=" + page + " size=" + size);
    }
}
