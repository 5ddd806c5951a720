package com.vivo.mobilead.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the vivo ad SDK's access check (not part of this project): requests are restricted when the app may
 * not use the internet.
 */
public final class AccessUtil {

    private AccessUtil() {
    }

    public static boolean isRestricted(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED;
    }
}
