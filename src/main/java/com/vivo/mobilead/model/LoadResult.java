/*
 * Holds the outcome of one resource fetch in public fields; a caller sets error on failure, or one
 * of the payload fields.
 */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/**
 * What a resource fetch produced: an error, or the Bitmap, bytes or file of the resource.
 */
public class LoadResult {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] bytes;
    public File file;
}
