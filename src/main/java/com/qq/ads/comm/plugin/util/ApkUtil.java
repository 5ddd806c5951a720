/*
 * Reads facts about the host app from the Android PackageManager: the byte size of its installed
 * APK, whether its own package is the one resolved for a given intent, and whether it was built
 * debuggable. The methods are stateless, and each returns false or zero when the Context is null.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;

public class ApkUtil {
    /**
     * The size is the length of the file at ApplicationInfo.sourceDir; any exception during the
     * lookup is logged and leaves the result at 0.
     */
    public static long getApkSize(Context context) {
        long result = 0L;
        if (context != null) {
            try {
                String dir = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
                File apk = new File(dir);
                result = apk.length();
            } catch (Exception e) {
                DebugLog.log(XorDecoder.decode(new byte[]{}, 202) + e.getMessage(), new Object[0]);
            }
        }
        return result;
    }


    /**
     * The result is true only when PackageManager resolves the decoded action and category to an
     * activity whose package equals this app's package name. An empty package name, a null
     * ResolveInfo or a null activityInfo leaves it false.
     */
    public static boolean isLauncherApp(Context context) {
        boolean flag = false;
        if (context != null) {
            String currentPageName = context.getApplicationInfo().packageName;
            if (!TextUtils.isEmpty(currentPageName)) {
                Intent intent = new Intent(XorDecoder.decode(new byte[]{}, 119));
                intent.addCategory(StringDecryptor.decrypt2(new byte[]{}, 76));
                PackageManager pm = context.getPackageManager();
                ResolveInfo info = pm.resolveActivity(intent, 0);
                if (info != null) {
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo != null) {
                        String launcherPageName = activityInfo.packageName;
                        flag = currentPageName.equals(launcherPageName);
                    }
                }
            }
        }
        return flag;
    }

    // 检查 ApplicationInfo.flags 的 FLAG_DEBUGGABLE 位
    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
