package app.sdk.base.common.ad;

import app.sdk.base.common.ad.service.AdService;

/**
 * The slots of the optional modules; a module that is present fills its slot.
 */
public final class AdEventHub {

    public static AdService approveService;

    private AdEventHub() {
    }
}
