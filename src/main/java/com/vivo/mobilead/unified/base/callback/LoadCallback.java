/*
 * Gets the url asked for along with its decoded image, or null.
 */
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

/**
 * Result of FileCache.fetchAsync: the image read from the cache, or null.
 */
public interface LoadCallback {
    void onResult(String url, Bitmap bitmap);
}
