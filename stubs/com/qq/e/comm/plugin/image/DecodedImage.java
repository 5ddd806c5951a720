package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

/**
 * Stand-in for the ad plugin's decoded image (not in this project): an animated GIF (Movie) or a bitmap, or neither
 * when the file was not decoded.
 */
public class DecodedImage {

    private final Movie movie;
    private final Bitmap bitmap;

    public DecodedImage() {
        this(null, null);
    }

    public DecodedImage(Movie movie) {
        this(movie, null);
    }

    public DecodedImage(Bitmap bitmap) {
        this(null, bitmap);
    }

    private DecodedImage(Movie movie, Bitmap bitmap) {
        this.movie = movie;
        this.bitmap = bitmap;
    }

    public boolean isMovie() {
        return movie != null;
    }

    public Movie getMovie() {
        return movie;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
