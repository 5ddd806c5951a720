package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdContextManager;

/**
 * Stand-in for the vivo ad SDK's ad helper (not part of this project): whether an ad's app is installed here, and
 * whether the ad shows its app's details (it does when it is an app ad).
 */
public final class AdInfoUtil {

    private AdInfoUtil() {
    }

    public static boolean isAppInstalled(AdInfo adInfo) {
        return adInfo != null && adInfo.getAppInfo() != null && AppUtil.isAppInstalled(
                AdContextManager.getInstance().getContext(), adInfo.getAppInfo().getPackageName());
    }

    public static boolean shouldShowAppInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getAppInfo() != null;
    }
}
