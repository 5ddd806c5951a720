package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's ad state helper (not part of this project). An ad's state: 1 a web ad (no app),
 * 2 an app ad whose app is not installed, 3 an app ad whose app is installed, 4 such an ad that opens its app by a
 * deep link. Its button label follows the state ("View", "Download", "Open", "Open"); its title is its own, else its
 * app's name; its icon is its own.
 */
public final class AdStateResolver {

    private AdStateResolver() {
    }

    public static int getAdState(Context context, AdInfo adInfo) {
        AdAppInfo app = adInfo.getAppInfo();
        if (app == null) {
            return 1;
        }
        if (!AppUtil.isAppInstalled(context, app.getPackageName())) {
            return 2;
        }
        return TextUtils.isEmpty(adInfo.getDeepLinkUrl()) ? 3 : 4;
    }

    public static String getButtonText(Context context, AdInfo adInfo) {
        switch (getAdState(context, adInfo)) {
            case 1:
                return "View";
            case 2:
                return "Download";
            default:
                return "Open";
        }
    }

    public static String getDownloadButtonText(Context context, AdInfo adInfo) {
        return getButtonText(context, adInfo);
    }

    /** The kind of click for the click report: the ad's state. */
    public static String getClickType(Context context, AdInfo adInfo) {
        return String.valueOf(getAdState(context, adInfo));
    }

    public static String getIconUrl(AdInfo adInfo) {
        return adInfo.getIconUrl();
    }

    public static String getTitle(AdInfo adInfo) {
        AdAppInfo app = adInfo.getAppInfo();
        if (TextUtils.isEmpty(adInfo.getTitle()) && app != null) {
            return app.getName();
        }
        return adInfo.getTitle();
    }

    /** Whether the reward video ends on the template's end overlay (end-card mode 1) rather than an end card. */
    public static boolean hasEndOverlay(AdInfo adInfo) {
        return adInfo != null && adInfo.getVideoMeta() != null && adInfo.getVideoMeta().getEndCardMode() == 1;
    }
}
