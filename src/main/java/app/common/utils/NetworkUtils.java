/*
 * Asks the PackageManager for this app's own ApplicationInfo with GET_META_DATA and turns whatever
 * is stored under the key into text, so every failure path gives "".
 */
package app.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** The meta-data value under key as text, "" when there is none. */
    public static String getMetaDataString(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Non-string values go through String.valueOf, so an integer meta-data value of 42
            // comes back as "42".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
