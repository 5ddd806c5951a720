package com.safedk.android.analytics.events;

/**
 * Stand-in for the brand-safety SDK's event of an impression: it keeps the hash of the impression's creative image
 * until it is cleared.
 */
public class BrandSafetyEvent {

    private String imageHash;

    public BrandSafetyEvent(String imageHash) {
        this.imageHash = imageHash;
    }

    /** The image hash; null once cleared. */
    public String a() {
        return imageHash;
    }

    /** Clears the image hash. */
    public void d() {
        imageHash = null;
    }
}
