package adsdk.core.common.support.events;

import adsdk.core.common.support.events.listeners.AdExposureListener;
import adsdk.core.common.support.events.listeners.AdShowChecker;

/**
 * The slots of the optional ad-exposure module; a module that is present fills them.
 */
public final class AdEventHub {

    public static AdExposureListener exposureListener;
    public static AdShowChecker showChecker;

    private AdEventHub() {
    }
}
