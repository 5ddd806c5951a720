package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's ad type helper (not part of this project): whether a click on an end card starts
 * the app's download by itself. The card's button does for every app ad; the card itself only for app ads whose
 * download type is 1 (download in place).
 */
public final class AdTypeUtil {

    private AdTypeUtil() {
    }

    public static boolean shouldAutoDownloadOnButton(AdInfo adInfo) {
        return adInfo != null && adInfo.getAppInfo() != null;
    }

    public static boolean shouldAutoDownloadOnCard(AdInfo adInfo) {
        return shouldAutoDownloadOnButton(adInfo) && adInfo.getAppInfo().getDownloadType() == 1;
    }
}
