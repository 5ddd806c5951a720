package com.qq.e.comm.plugin.ad;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad plugin's queue of install tasks (not in this project): collects the placements of ads that were
 * filtered out for their app's install state, with the task type, and records them to logcat on flush (tag
 * "InstallTaskQueue"); no install task is run.
 */
public class InstallTaskQueue {

    private static final String TAG = "InstallTaskQueue";

    private final List<String> tasks = new ArrayList<>();

    public void add(String posId, int type) {
        tasks.add(posId + ":" + type);
    }

    public void flush() {
        if (!tasks.isEmpty()) {
            Log.i(TAG, "install tasks " + tasks);
            tasks.clear();
        }
    }
}
