/*
 * Looks positions up in AdManager2 by key. getPositionParam returns the tracked item's param, or
 * "" when the position is untracked. resolveAdId returns the slot id itself when it is tracked and
 * "" otherwise, whatever sizes or flag are passed.
 */
package com.adpos;

import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;

/**
 * The game's ad positions as the ad side tracks them (AdManager2, by key) and their params.
 */
public final class AdPositionConfig {

    private AdPositionConfig() {
    }

    /** The param of the position, "" when the position or the param is absent. */
    public static String getPositionParam(String slotGroup, String positionId) {
        AdItem item = AdManager2.getManager().findAdById(slotGroup);
        return item == null ? "" : item.getParam(positionId);
    }

    /**
     * The key of the ad that serves the slot: the slot's own key while it is tracked, else "". The sizes and the
     * fallback flag choose among nothing more here: each slot has one tracked ad.
     */
    public static String resolveAdId(String slotId, int width, int height, int x, int y, int fallback) {
        return AdManager2.getManager().findAdById(slotId) != null ? slotId : "";
    }
}
