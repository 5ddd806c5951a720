package com.vivo.mobilead.util;

import android.content.Context;
import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Stand-in for the vivo ad SDK's click handler (not part of this project). A click first tries the ad's deep link;
 * the callback, if any, may then take the click over (intercept answers true). Otherwise an app ad goes to its
 * download (JumpUtil.download) and any other ad to its web page. It answers what the click did: 1 the deep link
 * opened, 2 the download or page opened, 0 nothing (taken over, or nothing to open).
 */
public final class ClickHandler {

    /** May take a click over once the deep link was tried (jumped: it opened). */
    public interface Callback {

        boolean intercept(AdInfo adInfo, boolean jumped);
    }

    private ClickHandler() {
    }

    public static int handleClick(Context context, AdInfo adInfo, boolean autoDL, boolean fromButton, int area,
            int mode, String sourceAppend, String requestId, BackUrlInfo backUrlInfo, int position, int adType) {
        return handleClick(context, adInfo, autoDL, fromButton, area, mode, sourceAppend, requestId, backUrlInfo,
                position, adType, null);
    }

    public static int handleClick(Context context, AdInfo adInfo, boolean autoDL, boolean fromButton, int area,
            int mode, String sourceAppend, String requestId, BackUrlInfo backUrlInfo, int position, int adType,
            Callback callback) {
        Log.i("ClickHandler", "click on ad " + adInfo.getAdId() + " (request " + requestId + ", area " + area
                + ", auto download " + autoDL + ")");
        boolean jumped = AppUtil.open(context, adInfo.getDeepLinkUrl());
        if (callback != null && callback.intercept(adInfo, jumped)) {
            return 0;
        }
        if (jumped) {
            return 1;
        }
        if (adInfo.getAppInfo() != null) {
            JumpUtil.download(context, adInfo, AdInfoUtil.isAppInstalled(adInfo), sourceAppend, position);
            return 2;
        }
        return AppUtil.open(context, adInfo.getH5Url()) ? 2 : 0;
    }
}
