/*
 * Answers the pixel width and height of the given context's display as an AppSize, through one
 * shared instance; the metrics are read anew on every call, not stored.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AppSize;

/**
 * The size the app is drawn at, in pixels, from the context's display.
 */
public class AppSizeManager {
    private static final AppSizeManager INSTANCE = new AppSizeManager();

    public static AppSizeManager getInstance() {
        return INSTANCE;
    }

    public AppSize getAppSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AppSize(metrics.widthPixels, metrics.heightPixels);
    }
}
