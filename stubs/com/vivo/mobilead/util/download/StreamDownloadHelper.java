package com.vivo.mobilead.util.download;

import android.app.Activity;
import android.util.Log;

import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's in-page (stream) download helper (not part of this project). That download is the
 * SDK core's and is not rebuilt: listeners are taken and hear nothing; an event handed in is logged.
 */
public final class StreamDownloadHelper {

    private static final String TAG = "StreamDownloadHelper";

    private StreamDownloadHelper() {
    }

    public static void registerListener(AdInfo adInfo, StreamDownloadListener listener) {
        Log.i(TAG, "listener for ad " + adInfo.getAdId() + ": no in-page download here");
    }

    public static void handleDownloadEvent(StreamDownloadInfo downloadInfo, AdInfo adInfo, Activity activity) {
        Log.i(TAG, "event " + downloadInfo + " for ad " + adInfo.getAdId());
    }
}
