/*
 * Decodes one url's image from FileCache when a thread pool runs it. The bitmap, or null, goes to
 * the callback on that same worker thread, not the main thread.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Reads one image from the disk cache off the main thread and hands it (or null) to the callback;
 * type is the sample size it is decoded at (1 or less: full size).
 */
public class CacheLoadTask extends SafeRunnable {
    private final String url;
    private final int type;
    private final LoadCallback callback;

    public CacheLoadTask(String url, int type, LoadCallback callback) {
        this.url = url;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        Bitmap bitmap = FileCache.getInstance().decodeBitmap(url, type);
        // A null callback still decodes the image but drops the result.
        if (callback != null) {
            callback.onResult(url, bitmap);
        }
    }
}
