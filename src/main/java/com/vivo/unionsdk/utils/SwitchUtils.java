/*
 * Reports disabled exactly when ConfigChecker.isEnabled is false for this context and a key from
 * decrypt2.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;

import com.vivo.unionsdk.ConfigChecker;

import app.crypto.strings.StringDecryptor;

public final class SwitchUtils {
    public static boolean isDisabled(Context context) {
        return !ConfigChecker.isEnabled(context, StringDecryptor.decrypt2(new byte[]{}, 60));
    }
}
