/*
 * Reports whether the calling process, or this app itself, holds one fixed permission, checked
 * through the given context.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.crypto.strings.StringDecryptor;

public class PermissionChecker {

    public static boolean hasPermission(Context context) {
        return context.checkCallingOrSelfPermission(StringDecryptor.decrypt2(new byte[]{}, 240)) == PackageManager.PERMISSION_GRANTED;
    }
}
