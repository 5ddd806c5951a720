/*
 * Two checks the game makes before showing a position's ad. needsClose asks AdState whether the ad
 * is currently open. getAdType reads the type from AdManager2's tracked item and gives "" when
 * none is found.
 */
package com.adtools;

import com.twiyun.AdState;

import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;

/**
 * What the game's side asks of an ad position before it shows the position's ad.
 */
public final class AdUtils {

    private AdUtils() {
    }

    /** The position's ad is on screen and is closed before it is shown again. */
    public static boolean needsClose(String adId) {
        return AdState.isAdOpen(adId);
    }

    /** The type of the position's ad, "" for a position that is not tracked. */
    public static String getAdType(String adId) {
        AdItem item = AdManager2.getManager().findAdById(adId);
        return item == null ? "" : item.getType();
    }
}
