/*
 * Delivers a fetched resource in the form it came in, or its error; each result goes to just one
 * of the three methods.
 */
package com.vivo.mobilead.util.cache.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/**
 * Result of a resource fetch through ResourceCache: an image as a Bitmap, other data as bytes or a cached file.
 */
public interface ResourceCallback {
    void onBitmap(String url, Bitmap bitmap);

    void onBytes(String url, byte[] bytes, File file);

    void onError(VivoAdError error);
}
