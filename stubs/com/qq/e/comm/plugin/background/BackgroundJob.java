package com.qq.e.comm.plugin.background;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad plugin's scheduled background download job (not in this project), which belongs to the SDK
 * core and is not rebuilt. The stand-in has no scheduled downloads: prepare() and execute() record to logcat (tag
 * "BackgroundJob") that the job ran.
 */
public class BackgroundJob {

    private static final String TAG = "BackgroundJob";

    private final Context context;

    public BackgroundJob(Context context) {
        this.context = context;
    }

    public BackgroundJob prepare() {
        Log.i(TAG, "prepare " + context);
        return this;
    }

    public void execute() {
        Log.i(TAG, "execute: no scheduled downloads");
    }
}
