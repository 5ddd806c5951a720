package com.kwai.monitor.payload;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an attribution SDK's reader of the channel that its own packaging tool writes into the APK. No such
 * tool packed this build, so it finds no channel; it records each call to logcat.
 */
public final class TurboHelper {

    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        Log.i("TurboHelper", "getChannel");
        return "";
    }
}
