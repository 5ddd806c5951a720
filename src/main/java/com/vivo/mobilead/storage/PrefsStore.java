/*
 * Lazily created singleton around one private SharedPreferences file opened from the
 * AdContextManager context. If that context is null when the instance is built, prefs stays null
 * for the life of the singleton. Every method then does nothing, and get returns "".
 */
package com.vivo.mobilead.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdContextManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class PrefsStore {
    /**
     * Volatile, so the double-checked locking in getInstance shows other threads a fully built
     * instance.
     */
    private static volatile PrefsStore instance;
    private SharedPreferences prefs;

    private PrefsStore() {
        if (AdContextManager.getInstance().getContext() != null) {
            prefs = AdContextManager.getInstance().getContext()
                    .getSharedPreferences(StringDecryptor.decrypt(new byte[0], 35), Context.MODE_PRIVATE);
        }
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        if (prefs == null) return;
        // commit writes to storage synchronously and blocks the calling thread until it is done.
        prefs.edit().putString(key, value).commit();
    }

    public String get(String key) {
        if (prefs == null) return "";
        return prefs.getString(key, "");
    }

    public void clearPendingValue() {
        if (prefs == null) return;
        String value = prefs.getString(XorDecoder.decode(new byte[0], 215), "");
        // Writes only when a non-empty value was found, which saves a commit when there is nothing
        // to clear.
        if (!TextUtils.isEmpty(value)) {
            prefs.edit().putString(XorDecoder.decode(new byte[0], 11), "").commit();
        }
    }
}
