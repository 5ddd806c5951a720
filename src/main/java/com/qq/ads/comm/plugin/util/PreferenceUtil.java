/*
 * Wraps one private SharedPreferences file in static methods and fetches it from the GDTADManager
 * application context on every call. Reads return the caller's default when the key is absent.
 * Writes go through a fresh Editor with apply(), so they reach disk asynchronously, while later
 * reads on the same instance already see the new value. The manager's app context must be set
 * before any call, because getPrefs dereferences it without a null check.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;

/**
 * 功能：把配置信息存到sp
 */
@SuppressWarnings("unused")
public class PreferenceUtil {

    public static int getInt2(String key, int defaultValue) {
        SharedPreferences preferences = getPrefs();
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        int value = preferences.getInt(key, defaultValue);
        return value;
    }

    public static long getLong2(String key, long defaultValue) {
        SharedPreferences preferences = getPrefs();
        long value = preferences.getLong(key, defaultValue);
        return value;
    }

    private static SharedPreferences.Editor getEditor() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        return editor;
    }

    public static String getString2(String key, String defaultValue) {
        SharedPreferences preferences = getPrefs();
        String value = preferences.getString(key, defaultValue);
        return value;
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        SharedPreferences preferences = getPrefs();
        boolean value = preferences.getBoolean(key, defaultValue);
        return value;
    }

    private static SharedPreferences getPrefs() {
        Context appContext = GDTADManager.getInstance().getAppContext();
        // The file name comes from a decoded string, and MODE_PRIVATE limits access to this app.
        SharedPreferences prefs = appContext.getSharedPreferences(StringDecryptor.decrypt2(new byte[]{}, 53), Context.MODE_PRIVATE);
        return prefs;
    }

    public static void putInt2(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value).apply();
    }
}
