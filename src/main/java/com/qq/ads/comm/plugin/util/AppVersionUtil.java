/*
 * Looks up the versionName of a package named by a decoded string through the app context's
 * PackageManager. Each failure path is reported to ReportManager as event 100192 with its own
 * sub-code. The sampling rate for the not-found case is read from the SM settings, defaulting to
 * 1000.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Random;

public class AppVersionUtil {
    public static String getAppVersionName() {
        // 从包名获取
        String packageName = StringDecryptor.decrypt2(new byte[]{}, 219);
        // 0x3e8 is 1000, which against the 10000 range used below means roughly one not-found case
        // in ten is reported.
        String verionName = getVersionName(packageName, GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 167), 0x3e8));
        return verionName;
    }

    private static String getVersionName(String packageName, int reportRate) {
        // The sub-codes are 1 for an empty package name, 2 for no app context, 3 for no
        // PackageManager, 4 for a null PackageInfo and 5 for a package that is not installed; code
        // 1 is sent with params still empty.
        ReportParams params = new ReportParams();
        if (TextUtils.isEmpty(packageName)) {
            DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 128));
            ReportManager.report(100192, null, 1, params);

        } else {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 120), packageName);
            Context applicationContext = GDTADManager.getInstance().getAppContext();
            if (applicationContext == null) {
                DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 247) + packageName);
                // packageName is not null
                ReportManager.report(100192, null, 2, params);
            } else {
                try {
                    PackageManager packageManager = applicationContext.getPackageManager();
                    if (packageManager == null) {
                        DebugLog.log(XorDecoder.decode(new byte[]{}, 3) + packageName);
                        ReportManager.report(100192, null, 3, params);
                    } else {
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        if (packageInfo != null) {
                            return packageInfo.versionName;
                        }
                        DebugLog.log(XorDecoder.decode(new byte[]{}, 103) + packageName);
                        ReportManager.report(100192, null, 4, params);
                    }
                } catch (PackageManager.NameNotFoundException exception) {
                    DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 115), exception.toString());
                    // nextInt(10000) yields 0 to 9999, so a rate of 0 or less never reports, and a
                    // rate of 10000 or more always reports.
                    if (new Random().nextInt(10000) < reportRate) {
                        ReportManager.report(100192, null, 5, params);
                    }
                }
            }
        }
        // Every failure path ends here, so callers must handle a null version name.
        return null;
    }
}
