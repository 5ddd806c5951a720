/*
 * Adapts ResourceCallback so that only Bitmaps reach onLoaded; bytes, files and errors are
 * ignored.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.cache.callback.ResourceCallback;

import java.io.File;

/**
 * A ResourceCallback for images: only a loaded Bitmap is handed on, to onLoaded.
 */
public abstract class ImageLoadCallback implements ResourceCallback {
    public abstract void onLoaded(String url, Bitmap bitmap);

    @Override
    public void onBitmap(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    /**
     * Errors and byte results are dropped, so a failed fetch never calls onLoaded at all.
     */
    @Override
    public void onBytes(String url, byte[] bytes, File file) {
    }

    @Override
    public void onError(VivoAdError error) {
    }
}
