package com.vivo.mobilead.unified.base.view;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Stand-in for the vivo ad SDK's template rating widget (not part of this project): a virtual view shown by a
 * five-star RatingBar that the user cannot change.
 */
public class RatingView extends NativeViewBase {

    private final RatingBar bar;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        bar = new RatingBar(context.forViewConstruction());
        bar.setNumStars(5);
        bar.setStepSize(0.1f);
        bar.setIsIndicator(true);
        __mNative = bar;
    }

    public void setRating(float rating) {
        bar.setRating(rating);
    }
}
