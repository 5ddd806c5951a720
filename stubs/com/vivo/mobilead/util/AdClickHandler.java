package com.vivo.mobilead.util;

import android.content.Context;
import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Stand-in for the vivo ad SDK's click handler of an ad page's download button (not part of this project): the app
 * is opened when installed, else its download starts (JumpUtil.download). It answers 2 when there was an app to open
 * or download, 0 when the ad has none.
 */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    public static int handleClick(Context context, AdInfo adInfo, boolean installed, boolean fromButton,
            String sourceAppend, String token, BackUrlInfo backUrlInfo, int position, int sourceType) {
        Log.i("AdClickHandler", "page download of ad " + adInfo.getAdId() + " (" + sourceType + ")");
        if (adInfo.getAppInfo() == null) {
            return 0;
        }
        JumpUtil.download(context, adInfo, installed, sourceAppend, position);
        return 2;
    }
}
