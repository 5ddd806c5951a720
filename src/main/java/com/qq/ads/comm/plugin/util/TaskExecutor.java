/*
 * Posts a Runnable to the main looper's queue, so it runs later and never inline, even when called
 * from the main thread.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the plugin's callbacks on the main thread (view updates and listener calls of the image load task).
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        // A new Handler per call; every one of them binds to the same main looper.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
