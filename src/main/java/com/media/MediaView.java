/*
 * A FrameLayout that, once setAspectRatio gives a positive ratio, rewrites one measure spec from
 * the other before the normal frame measuring. setMode and bindIconButton both go through
 * setDisplayMode, and each setter calls requestLayout so the new ratio or mode is used on the next
 * measure pass.
 */
package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a native ad's picture or video is shown in. With an aspect ratio set (width / height), one side follows
 * the other: in mode 0 the height follows the width, in mode 1 the width follows the height.
 */
public class MediaView extends FrameLayout {

    /**
     * Zero or negative turns the fitting off and leaves both specs as the parent gave them.
     */
    private float aspectRatio;
    /**
     * Values other than 0 and 1 also leave both specs unchanged.
     */
    private int mode;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setDisplayMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setMode(int mode) {
        setDisplayMode(mode);
    }

    /** The splash's layout style picks the mode: 0 for its portrait layout, 1 for the other. */
    public void bindIconButton(int mode) {
        setDisplayMode(mode);
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Debug text with the current ratio, mode and last laid-out size.
     */
    public String getInfo() {
        return "ratio " + aspectRatio + ", mode " + mode + ", " + getWidth() + "x" + getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0) {
            // An UNSPECIFIED width has no size to derive from, so the height is left alone; for
            // example, a width of 720 with ratio 1.6 gives an exact height of 450.
            if (mode == 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (mode == 1 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // The cast truncates fractions: a height of 401 with ratio 1.5 gives 601.5, so the
                // exact width is 601.
                int width = (int) (MeasureSpec.getSize(heightMeasureSpec) * aspectRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
