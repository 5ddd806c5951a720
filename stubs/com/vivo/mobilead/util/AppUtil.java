package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * Stand-in for the vivo ad SDK's app helper (not part of this project): whether a package is installed, and opening
 * an ad's detail: its deep link when it has one and an app takes it, else its web page (h5Url) in the browser. The
 * report values the SDK passes along are logged.
 */
public final class AppUtil {

    private static final String TAG = "AppUtil";

    private AppUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void jumpToDetail(Context context, AdInfo adInfo, boolean fromButton, boolean autoDL,
            BackUrlInfo backUrlInfo, String sourceAppend, int position, int mode, int adType, boolean afterPlay,
            String closeType, int playPosition, boolean autoJump) {
        Log.i(TAG, "detail of ad " + adInfo.getAdId() + " (" + sourceAppend + ", type " + adType + ", after play "
                + afterPlay + ", at " + playPosition + ", auto " + autoJump + ")");
        if (!open(context, adInfo.getDeepLinkUrl())) {
            open(context, adInfo.getH5Url());
        }
    }

    /** Opens the link in the app that takes it; false when there is none. */
    static boolean open(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + link);
            return false;
        }
    }
}
