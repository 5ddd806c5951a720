/*
 * Reports which entries of a configured list are present on the device. getInstalledApps reads the
 * list from the settings manager and splits it into entries. parseEntries turns each entry into an
 * integer key and a value, and buildList joins the keys whose value ApkInstallChecker reports as
 * installed. The joined string is cached in two static fields together with the raw list it came
 * from, so a repeat call with an unchanged list skips the install checks.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.qq.ads.comm.plugin.util.DebugLog;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.StringUtil;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.qq.e.comm.plugin.apkmanager.ApkHelper.ApkInstallChecker;

import java.util.HashMap;
import java.util.Map;

public class InstalledAppsProvider {
    /**
     * Last joined result; it is meaningful only together with cachedKey, which is written after
     * it.
     */
    private static volatile String cachedResult;
    private static volatile String cachedKey;

    public static String getInstalledApps() {
        String res = "";
        String appsId;
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            // An empty or missing setting returns an empty string and leaves the cache untouched.
            appsId = GDTADManager.getInstance().getSM().getString(StringDecryptor.decrypt2(new byte[]{}, 33));
            if (StringUtil.isEmpty(appsId)) {
                return res;
            }
            // the result is reused while the configured list is unchanged
            if ((cachedKey != null) && (cachedKey.equals(appsId))) {
                DebugLog.logFormat(XorDecoder.decode(new byte[]{}, 164), new Object[0]);
                return cachedResult;
            }
            if ((context == null) || (StringUtil.isEmpty(appsId))) {
                return res;
            }
            String[] appsIds = appsId.split(XorDecoder.decode(new byte[]{}, 129));
            Map<Integer, String> map = parseEntries(appsIds);
            res = cachedResult = buildList(context, map);
            cachedKey = appsId;
        } catch (Throwable e) {
        }
        // Any failure, from the settings manager, parsing or an install check, is swallowed, so
        // callers get an empty string rather than an exception.
        return res;
    }

    private static String buildList(Context context, Map<Integer, String> entries) {
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order is unspecified, so keys need not appear in the order they were
        // configured.
        for (Map.Entry<Integer, String> entry : entries.entrySet()) {
            if (ApkInstallChecker.isInstalled(context, entry.getValue())) {
                // Each installed key is preceded by the separator, e.g. installed keys 3 and 7
                // build separator, 3, separator, 7.
                builder.append(XorDecoder.decode(new byte[]{}, 63)).append(entry.getKey());
            }
        }
        // Dropping the first character removes the leading separator when it is one character
        // long; with nothing appended the result is empty.
        return builder.length() > 1 ? builder.substring(1) : "";
    }

    private static Map<Integer, String> parseEntries(String[] appIds) {
        Map<Integer, String> ids = new HashMap<Integer, String>();
        for (String id : appIds) {
            if (!StringUtil.isEmpty(id)) {
                String[] s = id.split(StringDecryptor.decrypt2(new byte[]{}, 255));
                // Entries without exactly two parts are ignored, a non-numeric key is dropped by
                // the catch, and a repeated key keeps its last value.
                if (s.length == 2)
                    try {
                        ids.put(Integer.parseInt(s[0]), s[1]);
                    } catch (Throwable t) {
                    }
            }
        }
        return ids;
    }
}
