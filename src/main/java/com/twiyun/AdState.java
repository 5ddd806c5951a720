/*
 * Looks up the ad item by tag through AdManager2 and reports whether it is showing; an unknown tag
 * counts as not open.
 */
package com.twiyun;

import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;

/**
 * The state of the game's ad positions.
 */
public final class AdState {

    private AdState() {
    }

    /** Whether the ad of the position is on screen. */
    public static boolean isAdOpen(String tag) {
        AdItem item = AdManager2.getManager().findAdById(tag);
        return item != null && item.isShowing();
    }
}
