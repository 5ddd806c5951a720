/*
 * Reads ad limits from SplashManager's config, with a missing value parsed as 0. Keeps a volatile
 * SDK-ready flag, so a write on one thread is seen by readers on other threads. hasAdType scans
 * AdManager2's tracked items for a matching type.
 */
package com.adswitch;

import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import app.manifest.xml.SplashManager;

/**
 * The game's ad switches. The limits come from the app's config (SplashManager's config map): videoLimitOpenNum
 * (0 when absent) and adOpenLevel_&lt;type&gt;, the first level where ads of the type open (0 when absent). An ad type
 * exists when an ad position of that type is tracked.
 */
public final class AdSwitch {

    private static volatile boolean sdkReady;

    private AdSwitch() {
    }

    public static void setSdkReady(boolean ready) {
        sdkReady = ready;
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }

    public static int videoLimitOpenNum() {
        SplashManager config = SplashManager.getInstance();
        return config.parseIntOrDefault(config.getConfigOrEmpty("videoLimitOpenNum"), 0);
    }

    public static boolean isAdOpenInLevel(String adType, int level) {
        SplashManager config = SplashManager.getInstance();
        // With the key missing the threshold is 0, so every level from 0 up counts as open. If
        // adOpenLevel_video held 3, level 2 would give false and level 3 would give true.
        return level >= config.parseIntOrDefault(config.getConfigOrEmpty("adOpenLevel_" + adType), 0);
    }

    public static boolean hasAdType(String adType) {
        for (AdItem item : AdManager2.getManager().trackedItems()) {
            if (item.getType().equals(adType)) {
                return true;
            }
        }
        return false;
    }
}
