/*
 * An immutable frame range; the duration is the end minus the start, so frames 10 to 70 give 60.
 */
package com.vivo.mobilead.lottie;

/**
 * The frame range of an animation, which its keyframes are placed in.
 */
public class LottieComposition {
    private final float startFrame;
    private final float endFrame;

    public LottieComposition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    /**
     * No order check: an end before the start yields a negative duration.
     */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
