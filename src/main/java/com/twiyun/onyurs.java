/*
 * Keeps one static listener and replaces it on each setListener call; loaded forwards to it and
 * does nothing while none is set.
 */
package com.twiyun;

/**
 * Holds the listener of the ad side's start; {@link ads.bridge.AdBridge#startIfReady} tells it once the app's config
 * is loaded.
 */
public final class onyurs {

    private static volatile Listener listener;

    private onyurs() {
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    /**
     * Reads the volatile field once into a local, so a concurrent setListener(null) cannot clear
     * it between the check and the call.
     */
    public static void loaded() {
        Listener l = listener;
        if (l != null) {
            l.onLoaded();
        }
    }
}
