/*
 * Typed key-value storage backed by one MMKV instance chosen by storeId. init prepares MMKV and
 * runs the legacy-data step once per process. Every accessor then calls getMMKV to reach the same
 * store, which relies on MMKV having been initialized first.
 */
package app.common.utils;

import app.analytics.UsageTimer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public final class KeyValueStore {
    private KeyValueStore() {}

    private static boolean initialized = false;

    private static final String storeId = new String(xorDecode(new byte[]{}, Integer.valueOf(29)));

    /**
     * Call before any accessor. MMKV setup and migration run only on the first call, while
     * UsageTimer's init runs on every call.
     */
    public static void init(Context context) {
        if (!initialized) {
            // Skips MMKV.initialize when a root directory is already set, so an earlier
            // initialization elsewhere in the process is kept.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            migrateLegacyData(context);
        }

        UsageTimer.shared().init();

        initialized = true;
    }

    /**
     * Decodes in place, from the last byte down to index 1: each byte is XORed with its
     * still-encoded predecessor. The first byte is then XORed with the low 8 bits of key. For
     * example, {0x10, 0x32} with key 0x20 becomes {0x30, 0x22}. An empty buffer is returned
     * unchanged.
     */
    private static byte[] xorDecode(byte[] buffer, Integer key) {
        for (int i = buffer.length - 1; i > 0; i--) {
            buffer[i] ^= buffer[i - 1];
        }
        if (buffer.length > 0) {
            buffer[0] ^= key;
        }
        return buffer;
    }

    public static MMKV getMMKV() {
        // Every accessor goes through this call with the same id and mode value 2, so they all
        // read and write one shared store.
        MMKV mmkv = MMKV.mmkvWithID(storeId, 2);
        return mmkv;
    }

    /**
     * Runs only while the int flag is 0 and the first boolean is not set. It then either imports a
     * SharedPreferences file into this store or copies an int from the default MMKV store into it.
     * Either way it finishes by writing true under a boolean key.
     */
    private static void migrateLegacyData(Context context) {
        int flag = KeyValueStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 105), 0);
        if (flag == 0) {
            if (getBoolean(XorDecoder.decode(new byte[]{}, 171), false)) {
                return;
            }
            int isMigrateValue = MMKV.defaultMMKV().getInt(XorDecoder.decode(new byte[]{}, 228), 0);
            // A non-zero value in the default store selects a full import of the SharedPreferences
            // file, replacing a single copied int.
            if (isMigrateValue != 0) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(XorDecoder.decode(new byte[]{}, 154), Context.MODE_PRIVATE);
                MMKV mmkv = KeyValueStore.getMMKV();
                mmkv.importFromSharedPreferences(sharedPreferences);
            } else {
                int isMigrateFlag = MMKV.defaultMMKV().getInt(XorDecoder.decode(new byte[]{}, 33), 0);
                KeyValueStore.putInt(XorDecoder.decode(new byte[]{}, 113), isMigrateFlag);
            }

            KeyValueStore.putBoolean(StringDecryptor.decrypt2(new byte[]{}, 61), true);
        }
    }

    public static void putBoolean(String key, boolean value) {
        MMKV mmkv = getMMKV();
        mmkv.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        MMKV mmkv = getMMKV();
        mmkv.putInt(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getInt(key, defaultValue);
    }

    public static void putString(String key, String value) {
        MMKV mmkv = getMMKV();
        mmkv.putString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getString(key, defaultValue);
    }

    /**
     * Same as getString(key, ""); getValue below behaves identically.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getValue(String key) {
        return getString(key, "");
    }

    public static boolean check(String key) {
        return contains(key);
    }

    public static void putFloat(String key, float value) {
        MMKV mmkv = getMMKV();
        mmkv.putFloat(key, value);
    }

    public static float getFloat(String key, float defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getFloat(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        MMKV mmkv = getMMKV();
        mmkv.putLong(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        MMKV mmkv = getMMKV();
        return mmkv.getLong(key, defaultValue);
    }

    public static boolean contains(String key) {
        MMKV mmkv = getMMKV();
        return mmkv.contains(key);
    }

    public static void remove(String key) {
        MMKV mmkv = getMMKV();
        mmkv.remove(key);
    }


    /**
     * Removes every key in this store only; the default MMKV store read during migration is
     * untouched.
     */
    public static void clear() {
        MMKV mmkv = getMMKV();
        mmkv.clearAll();
    }
}
