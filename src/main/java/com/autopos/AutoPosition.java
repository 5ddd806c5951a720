/*
 * Keeps a thread-safe set of open slot ids. Opening adds the id and asks AdManager to show its ad.
 * Closing removes the id and reports the ad shown only when that id was actually open.
 */
package com.autopos;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ad.sdk.manager.AdManager;

/**
 * The ad positions the game leaves to the SDK: their ad is shown when the position is opened and closed with it;
 * while a position is open, the game's own requests for it are blocked ({@link com.adcontrol.SdkUtils}).
 */
public final class AutoPosition {

    private static final Set<String> OPEN = new CopyOnWriteArraySet<>();

    private AutoPosition() {
    }

    public static void openAutoPosition(String slotId) {
        OPEN.add(slotId);
        AdManager.getInstance().showAd(slotId);
    }

    public static boolean isAutoPosition(String slotId) {
        return OPEN.contains(slotId);
    }

    public static void closeAutoPosition(String slotId) {
        // remove returns false for an id that is not open, so a repeated or stray close reports
        // nothing.
        if (OPEN.remove(slotId)) {
            AdManager.getInstance().reportAdShown(slotId);
        }
    }
}
