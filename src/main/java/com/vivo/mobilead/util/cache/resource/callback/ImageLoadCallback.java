/*
 * Adapts ResourceCallback for data resources. Bytes and file go to onSuccess, errors go to
 * onFailed, and bitmap results are dropped.
 */
package com.vivo.mobilead.util.cache.resource.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.cache.callback.ResourceCallback;

import java.io.File;

/**
 * A ResourceCallback for data resources: the bytes or file come to onSuccess, failures to onFailed.
 */
public abstract class ImageLoadCallback implements ResourceCallback {
    public abstract void onSuccess(String url, byte[] data, File file);

    public abstract void onFailed(VivoAdError error);

    /**
     * Bitmap results are ignored, so a fetch that yields only a Bitmap never reaches onSuccess or
     * onFailed.
     */
    @Override
    public void onBitmap(String url, Bitmap bitmap) {
    }

    @Override
    public void onBytes(String url, byte[] bytes, File file) {
        onSuccess(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
