/*
 * Shows one of two image frames in a native image view; the getters call them mute and unmute. The
 * two source strings arrive as string attributes, whose keys are resolved through the StringLoader
 * in the constructor, and are handed back to callers unchanged. showMuted and showUnmuted draw
 * frame 0 or frame 1. They prefer bitmaps passed in through setFrames and otherwise look up
 * drawables by resource id, then size the view from the chosen image.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.crypto.strings.StringDecryptor;

/**
 * 帧动画
 */
public class AdFrameImageView extends NativeImage {

    /**
     * Keys compared in setAttribute. They are resolved once in the constructor, so they are fields
     * rather than constant case labels.
     */
    private int firstFrameAttrId;
    private int secondFrameAttrId;

    private int[] frameResIds;
    private String firstFrameSrc;
    private String secondFrameSrc;
    /**
     * Either null or exactly two bitmaps, because setFrames drops any other array; index 0 is the
     * first frame and index 1 the second.
     */
    private Bitmap[] frames;

    public static class Builder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdFrameImageView(context, viewCache);
        }
    }


    public AdFrameImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader stringLoader = context.getStringLoader();
        this.firstFrameAttrId = stringLoader.getStringId(StringDecryptor.decrypt(new byte[]{}, 98), false);
        this.secondFrameAttrId = stringLoader.getStringId(StringDecryptor.decrypt(new byte[]{}, 28), false);
    }

    /**
     * Returns the attribute string exactly as it was set, or null if that attribute never arrived;
     * nothing here loads it.
     */
    public String getMuteImage() {
        return firstFrameSrc;
    }

    public String getUnmuteImage() {
        return secondFrameSrc;
    }

    public void showMuted() {
        // Bitmaps take precedence: when two are present, the resource lookup below is skipped.
        if (frames != null && frames.length == 2) {
            // The auto dimensions follow the bitmap's pixel size, so layout measures the view
            // around the frame.
            setAutoDimX(frames[0].getWidth());
            setAutoDimY(frames[0].getHeight());
            setBitmap(frames[0]);
            return;
        }
        // Without bitmaps, a two-element resource id array is required; otherwise the call does
        // nothing and the current image stays.
        if (frameResIds == null || frameResIds.length != 2) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) return;
        Resources resources = context.getResources();
        if (resources == null) return;
        Drawable drawable = resources.getDrawable(frameResIds[0]);
        if (drawable == null) return;
        // The drawable path takes its size from the intrinsic width and height, matching the
        // bitmap branch.
        setAutoDimX(drawable.getIntrinsicWidth());
        setAutoDimY(drawable.getIntrinsicHeight());
        setImageDrawable(drawable, false);
    }

    /**
     * Same steps as showMuted, but using index 1.
     */
    public void showUnmuted() {
        if (frames != null && frames.length == 2) {
            setAutoDimX(frames[1].getWidth());
            setAutoDimY(frames[1].getHeight());
            setBitmap(frames[1]);
            return;
        }
        if (frameResIds == null || frameResIds.length != 2) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) return;
        Resources resources = context.getResources();
        if (resources == null) return;
        Drawable drawable = resources.getDrawable(frameResIds[1]);
        if (drawable == null) return;
        setAutoDimX(drawable.getIntrinsicWidth());
        setAutoDimY(drawable.getIntrinsicHeight());
        setImageDrawable(drawable, false);
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // String attributes reach the two frame keys only when the base image class rejected them.
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            if (key == firstFrameAttrId) {
                firstFrameSrc = value;
                succ = true;
            } else if (key == secondFrameAttrId) {
                secondFrameSrc = value;
                succ = true;
            }
        }
        return succ;
    }


    public void setFrames(Bitmap[] frames) {
        // A null array or one of any length other than two is ignored, and any frames set earlier
        // stay in place.
        if (frames != null && frames.length == 2) {
            this.frames = frames;
        }
    }
}
