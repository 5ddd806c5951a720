/*
 * Builds a filled rectangle GradientDrawable with rounded corners from a dp radius and a colour
 * string, converting the radius to pixels with the context's density.
 */
package com.vivo.ad.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.base.sdk.common.display.DensityUtil;

/**
 * Backgrounds built in code.
 */
public class DrawableFactory {

    /** A rectangle in the given colour ("#RRGGBB" or "#AARRGGBB") with corners of radiusDp. */
    public static Drawable createRoundedDrawable(Context context, float radiusDp, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtil.dp2px(context, radiusDp));
        // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad colour
        // fails the whole call.
        drawable.setColor(Color.parseColor(color));
        return drawable;
    }
}
