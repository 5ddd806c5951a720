package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's style helper (not part of this project): an ad's material style is the number the
 * server gives it (AdInfo.getMaterialStyle).
 */
public final class AdStyleUtil {

    private AdStyleUtil() {
    }

    public static int getMaterialStyle(AdInfo adInfo) {
        return adInfo == null ? 0 : adInfo.getMaterialStyle();
    }
}
