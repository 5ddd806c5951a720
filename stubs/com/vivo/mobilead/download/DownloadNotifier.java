package com.vivo.mobilead.download;

import android.util.Log;

/**
 * Stand-in for the vivo ad SDK's download notifier (not part of this project), which follows the app into the
 * background and back to show or refresh its download notices. The notices are the SDK core's: each change is
 * logged.
 */
public final class DownloadNotifier {

    private static final String TAG = "DownloadNotifier";
    private static final DownloadNotifier INSTANCE = new DownloadNotifier();

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        return INSTANCE;
    }

    public void onForeground() {
        Log.i(TAG, "foreground");
    }

    public void onBackground() {
        Log.i(TAG, "background");
    }

    public void refresh() {
        Log.i(TAG, "refresh");
    }

    public void onActivityDestroyed() {
        Log.i(TAG, "activity destroyed");
    }
}
