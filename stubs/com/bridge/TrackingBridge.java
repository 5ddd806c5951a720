package com.bridge;

import android.util.Log;

/**
 * Stand-in for the native bridge to the game's server for exposure tracking, the update info and the remote config
 * string. Neither the server nor its native library is part of this project: each call is written to logcat as
 * unavailable and nothing is sent; the update info and the config string are empty. Its answer listeners' shapes are
 * below (SdkBridge hands them to AdBridge); no answer comes back.
 */
public final class TrackingBridge {

    private static final String TAG = "TrackingBridge";

    public interface CodeResponseCallback {
        void onResponse(String data, int result);
    }

    public interface EventCallback {
        void onEvent(int result, String value, String data);
    }

    public interface ResponseCallback {
        void onResponse(String msg);
    }

    public interface StatusCallback {
        void onStatus(String msg, int code, String body);
    }

    private TrackingBridge() {
    }

    private static void unavailable(String call) {
        Log.i(TAG, call + ": service not available");
    }

    public static void trackExposure(String adType, String url) {
        unavailable("trackExposure adType=" + adType + " url=" + url);
    }

    public static String fetchUpdateInfo() {
        unavailable("fetchUpdateInfo");
        return "";
    }

    public static void markInitialized() {
        unavailable("markInitialized");
    }

    public static String getConfigString() {
        unavailable("getConfigString");
        return "";
    }

    public static void setEnabled(boolean enabled) {
        unavailable("setEnabled " + enabled);
    }

    public static void setGameName(String gameName) {
        unavailable("setGameName " + gameName);
    }

    public static void setLogFlag(int flag) {
        unavailable("setLogFlag " + flag);
    }
}
