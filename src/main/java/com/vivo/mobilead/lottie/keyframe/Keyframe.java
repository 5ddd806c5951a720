/*
 * Holds one animation keyframe: start and end values over a frame range, with an optional
 * interpolator and path control points. The progress getters turn the frame range into fractions
 * of the composition's duration, compute them on first use and cache them. The single-value
 * constructor builds a keyframe with no composition that covers the whole 0 to 1 range. The typed
 * getters unbox the start and end values once and cache them.
 */
package com.vivo.mobilead.lottie.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.vivo.mobilead.lottie.LottieComposition;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class Keyframe<T> {
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    /**
     * A null endFrame makes getEndProgress return 1, so the keyframe runs to the end of the
     * composition.
     */
    public Float endFrame;
    private final LottieComposition composition;

    /**
     * Float.MIN_VALUE marks a progress not yet computed; both getters compare against it before
     * computing.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition, getStartProgress returns 0 and getEndProgress returns 1, so
     * containsProgress is true for any progress in [0, 1).
     */
    public Keyframe(T value) {
        composition = null;
        startValue = value;
        endValue = value;
        interpolator = null;
        startFrame = Float.MIN_VALUE;
        endFrame = Float.MAX_VALUE;
    }

    public boolean containsProgress(float progress) {
        // The end is exclusive, so a progress on the boundary between two adjacent keyframes falls
        // only in the later one.
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getStartProgress() {
        if (composition == null) { return 0f; }
        if (startProgress == Float.MIN_VALUE) {
            // For example, startFrame 30, composition start 0 and duration 60 give 30 / 60 = 0.5.
            startProgress = (this.startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public float getEndProgress() {
        if (composition == null) { return 1f; }
        if (endProgress == Float.MIN_VALUE) {
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                // Continuing the example, endFrame 45 gives (45 - 30) / 60 = 0.25, so endProgress
                // is 0.5 + 0.25 = 0.75.
                float durationFrames = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + durationFrames;
            }
        }
        return endProgress;
    }

    public boolean isHold() {
        // The single-value constructor also leaves the interpolator null, so those keyframes
        // report true here.
        return interpolator == null;
    }

    // Sentinel values mark a cached start/end value as not yet read.
    private float cachedStartFloat = -3987645.8f;
    private float cachedEndFloat = -3987645.8f;
    private int cachedStartInt = 784923401;
    private int cachedEndInt = 784923401;

    public float getStartFloat() {
        if (cachedStartFloat == -3987645.8f) {
            // The cast throws ClassCastException when startValue is not a Float; a value equal to
            // the sentinel is read again on each call.
            cachedStartFloat = (Float) startValue;
        }
        return cachedStartFloat;
    }

    public float getEndFloat() {
        if (cachedEndFloat == -3987645.8f) {
            cachedEndFloat = (Float) endValue;
        }
        return cachedEndFloat;
    }


    public int getStartInt() {
        if (cachedStartInt == 784923401) {
            // The same caching as the float getters, with its own sentinel; startValue must be an
            // Integer.
            cachedStartInt = (Integer) startValue;
        }
        return cachedStartInt;
    }

    public int getEndInt() {
        if (cachedEndInt == 784923401) {
            cachedEndInt = (Integer) endValue;
        }
        return cachedEndInt;
    }

    @Override
    public String toString() {
        // Builds a text description from the start and end values, the frame range and the
        // interpolator, closed with a brace.
        return XorDecoder.decode(new byte[]{}, 96) + startValue + XorDecoder.decode(new byte[]{}, 78) + endValue + XorDecoder.decode(new byte[]{}, 104) + startFrame + StringDecryptor.decrypt2(new byte[]{}, 17) + endFrame + StringDecryptor.decrypt2(new byte[]{}, 122) + interpolator + "}";
    }
}
