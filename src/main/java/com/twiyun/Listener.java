/*
 * Callback for the ad side's start; onLoaded is the method that onyurs calls.
 */
package com.twiyun;

/**
 * What the ad side tells of its start ({@link onyurs}).
 */
public interface Listener {
    void onEvent(int what);

    /** The app's config is loaded: the ad positions can be loaded. */
    void onLoaded();
}
