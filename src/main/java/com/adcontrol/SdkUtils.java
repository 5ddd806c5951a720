/*
 * Static forwarders to AutoPosition. isBlocked is true exactly while the label is in
 * AutoPosition's open set. setAutoPos adds the info to that set and shows its ad.
 */
package com.adcontrol;

import com.autopos.AutoPosition;

/**
 * The SDK's control of the game's ad positions: a position the game hands to the SDK (its key is the info) shows
 * its ad from the SDK, and the game's own requests for it are blocked until it is closed.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    public static boolean isBlocked(String label) {
        return AutoPosition.isAutoPosition(label);
    }

    public static void setAutoPos(String autoPosInfo) {
        AutoPosition.openAutoPosition(autoPosInfo);
    }
}
