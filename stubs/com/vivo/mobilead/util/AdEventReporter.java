package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.mobilead.model.AdEvent;

/**
 * Stand-in for the vivo ad SDK's event reporter (not part of this project), which calls the ad's monitor links for an
 * event: each event is written to logcat (tag AdEventReporter); nothing is sent.
 */
public final class AdEventReporter {

    private static final String TAG = "AdEventReporter";

    private AdEventReporter() {
    }

    public static void report(AdInfo adInfo, AdEvent.Type type, String sourceAppend) {
        Log.i(TAG, type + " ad=" + (adInfo == null ? null : adInfo.getAdId()) + " " + sourceAppend);
    }

    public static void report(AdInfo adInfo, AdEvent.Type type, int rawX, int rawY, int x, int y, int x2, int y2,
            int x3, int y3, AdInfo2 event, String sourceAppend) {
        Log.i(TAG, type + " ad=" + (adInfo == null ? null : adInfo.getAdId()) + " at " + rawX + "," + rawY + " ("
                + x + "," + y + ") " + x2 + "," + y2 + " " + x3 + "," + y3
                + (event == null ? "" : " event at " + event.getEventPosition()) + " " + sourceAppend);
    }
}
