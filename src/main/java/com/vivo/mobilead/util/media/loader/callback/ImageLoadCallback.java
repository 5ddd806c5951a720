/*
 * Forwards each ResourceCallback result to a hook with a media-specific name. Every hook is empty
 * by default, so a subclass overrides only the ones it needs.
 */
package com.vivo.mobilead.util.media.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.cache.callback.ResourceCallback;

import java.io.File;

/**
 * A ResourceCallback for media that may come as a file or a Bitmap: onFileLoaded, onBitmapLoaded, onFailed.
 */
public class ImageLoadCallback implements ResourceCallback {
    /**
     * Gets both the bytes and the file, either of which may be the one the fetch filled.
     */
    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFailed(VivoAdError error) {
    }

    @Override
    public void onBitmap(String url, Bitmap bitmap) {
        onBitmapLoaded(url, bitmap);
    }

    @Override
    public void onBytes(String url, byte[] bytes, File file) {
        onFileLoaded(url, bytes, file);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
