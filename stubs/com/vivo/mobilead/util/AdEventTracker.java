package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's event tracker (not part of this project): each tracked event is written to logcat
 * (tag AdEventTracker); nothing is sent.
 */
public final class AdEventTracker {

    private AdEventTracker() {
    }

    public static void track(AdInfo adInfo, String event, String position) {
        Log.i("AdEventTracker", event + " ad=" + (adInfo == null ? null : adInfo.getAdId()) + " position " + position);
    }
}
