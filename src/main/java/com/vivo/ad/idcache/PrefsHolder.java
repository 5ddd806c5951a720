/*
 * Lazily opens one private SharedPreferences file and keeps it for the whole process. PrefsStore
 * uses it when the caller passes no preferences.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.crypto.strings.StringDecryptor;

public class PrefsHolder {

    private static volatile SharedPreferences sharedPrefs;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        // Double-checked locking: the volatile field makes the instance set inside the lock
        // visible to other threads.
        if (sharedPrefs == null) {
            synchronized (PrefsHolder.class) {
                if (sharedPrefs == null) {
                    sharedPrefs = context.getSharedPreferences(StringDecryptor.decrypt(new byte[]{}, 28), Context.MODE_PRIVATE);
                }
            }
        }
        return sharedPrefs;
    }
}
