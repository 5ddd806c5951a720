package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's jump helper (not part of this project): whether an app takes a link, opening a link,
 * and an app ad's download: an installed app is opened, else its download URL is opened (the browser or a store
 * downloads it).
 */
public final class JumpUtil {

    private static final String TAG = "JumpUtil";

    private JumpUtil() {
    }

    public static boolean canJump(Context context, String target) {
        return context != null && !TextUtils.isEmpty(target) && new Intent(Intent.ACTION_VIEW, Uri.parse(target))
                .resolveActivity(context.getPackageManager()) != null;
    }

    public static void jump(Context context, String target, AdInfo adInfo, String sourceAppend, String sourceType,
            String position) {
        Log.i(TAG, "jump for ad " + adInfo.getAdId() + " (" + sourceAppend + ", " + sourceType + ", " + position
                + ")");
        AppUtil.open(context, target);
    }

    public static void download(Context context, AdInfo adInfo, boolean installed, String sourceAppend,
            int position) {
        AdAppInfo app = adInfo.getAppInfo();
        if (app == null) {
            return;
        }
        Log.i(TAG, "download of ad " + adInfo.getAdId() + " (" + sourceAppend + ", " + position + ")");
        if (installed) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        AppUtil.open(context, app.getDownloadUrl());
    }
}
