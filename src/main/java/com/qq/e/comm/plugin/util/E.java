package com.qq.e.comm.plugin.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.lang.reflect.Method;

/**
 * Values read through reflection, gated by the cached check in c().
 */
public class E {

    private static String a;
    private static Boolean b;

    /**
     * Returns the cached value, or an empty string when c() is false.
     */
    public static String a() {
        if (a == null) {
            if (!c()) {
                a = "";
            } else {
                a = a(XorDecoder.decode(new byte[]{}, 3), StringDecryptor.decrypt(new byte[]{}, 104));
            }
        }
        return a;
    }

    // Reflective lookup of the key; falls back to defaultValue when the lookup fails.
    private static String a(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String result = defaultValue;
        try {
            Class<?> clazz = Class.forName(XorDecoder.decode(new byte[]{}, 179));
            Method method = clazz.getDeclaredMethod(XorDecoder.decode(new byte[]{}, 161), String.class);
            result = (String) method.invoke(clazz, key);
            Z.a(StringDecryptor.decrypt(new byte[]{}, 48) + result, new Object[0]);
        } catch (Throwable e) {
            Z.a(StringDecryptor.decrypt(new byte[]{}, 186) + e.getMessage());
        }
        return result;
    }

    /**
     * Reads a secure settings int (returns -1 when c() is false).
     */
    public static int b() {
        if (!c()) {
            return -1;
        }
        return Settings.Secure.getInt(GDTADManager.getInstance().getAppContext().getContentResolver(),
                XorDecoder.decode(new byte[]{}, 12), -1);
    }

    // Cached result of a reflective check; false if the check throws.
    public static boolean c() {
        if (b == null) {
            try {
                Class<?> clazz = Class.forName(XorDecoder.decode(new byte[]{}, 144));
                Method method = clazz.getMethod(XorDecoder.decode(new byte[]{}, 135));
                method.setAccessible(true);
                b = StringDecryptor.decrypt(new byte[]{}, 42).equals(method.invoke(clazz));
            } catch (Exception e) {
                b = Boolean.FALSE;
            }
        }
        return b;
    }
}
