package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;

import java.io.File;

/**
 * Stand-in for the ad plugin's image load result (not in this project): the movie or bitmap shown, whether it came
 * from the cache, and its file. Only its builder is called in this project.
 */
public class ImageLoadResult {

    private final Movie movie;
    private final Bitmap bitmap;
    private final boolean fromCache;
    private final File file;

    private ImageLoadResult(Builder builder) {
        this.movie = builder.movie;
        this.bitmap = builder.bitmap;
        this.fromCache = builder.fromCache;
        this.file = builder.file;
    }

    public static class Builder {

        private Movie movie;
        private Bitmap bitmap;
        private boolean fromCache;
        private File file;

        public Builder setMovie(Movie movie) {
            this.movie = movie;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public ImageLoadResult build() {
            return new ImageLoadResult(this);
        }
    }
}
