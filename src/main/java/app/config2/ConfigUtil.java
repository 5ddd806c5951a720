/*
 * Maps small integer ids to entries in KeyValueStore so callers can read and write settings by
 * number. Ids 12 and 23 hold ints through getIntSetting and putIntSetting. Ids 19 to 22, 24 and 25
 * hold byte arrays that are kept as strings, written as the result of az.i1ii1 and read back
 * through az.iiII1I1. The getters and setters work out the store key from the id on each call, and
 * any other id is ignored or gets a default.
 */
package app.config2;

import android.content.Context;

import com.reyun.tracking.utils.az;

import app.common.utils.KeyValueStore;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public final class ConfigUtil {
    // Unknown ids yield an empty array instead of a stored value.
    public static byte[] getKeyBytes(int id) {
        String key;
        // Ids 12 and 23 reach the default branch here, so this method never reads their int values
        // as bytes.
        switch (id) {
            case 19:
                key = StringDecryptor.decrypt2(new byte[]{}, 157);
                break;
            case 20:
                key = StringDecryptor.decrypt2(new byte[]{}, 91);
                break;
            case 21:
                key = StringDecryptor.decrypt2(new byte[]{}, 77);
                break;
            case 22:
                key = StringDecryptor.decrypt2(new byte[]{}, 237);
                break;
            case 24:
                key = StringDecryptor.decrypt2(new byte[]{}, 149);
                break;
            case 25:
                key = XorDecoder.decode(new byte[]{}, 231);
                break;
            default:
                return "".getBytes();
        }
        // A missing key reads as the empty string, and that is what az.iiII1I1 receives.
        return az.iiII1I1(KeyValueStore.getString(key, ""));
    }

    public static int getIntSetting(int id) {
        int i2 = 0;
        // Only ids 12 and 23 have a stored value here, so for example getIntSetting(5) returns 0
        // without reading the store.
        if (id != 12) {
            if (id != 23) {
                return 0;
            }
            // A failed read is logged and returned as 0, the same as a missing key, so callers
            // cannot tell the two cases apart.
            try {
                return KeyValueStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 36), 0);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            try {
                return KeyValueStore.getInt(StringDecryptor.decrypt2(new byte[]{}, 120), 0);
            } catch (Exception e2) {
                e2.printStackTrace();
                return i2;
            }
        }
    }

    public static void putBytesSetting(int id, byte[] bytes) {
        String key;
        switch (id) {
            case 19:
                key = XorDecoder.decode(new byte[]{}, 254);
                break;
            case 20:
                key = XorDecoder.decode(new byte[]{}, 47);
                break;
            case 21:
                key = XorDecoder.decode(new byte[]{}, 195);
                break;
            case 22:
                key = StringDecryptor.decrypt2(new byte[]{}, 97);
                break;
            case 24:
                key = XorDecoder.decode(new byte[]{}, 35);
                break;
            case 25:
                key = StringDecryptor.decrypt2(new byte[]{}, 91);
                break;
            // Unknown ids return without writing, and the caller gets no sign that the value was
            // dropped.
            default:
                return;
        }
        KeyValueStore.putString(key, az.i1ii1(bytes));
    }

    public static void putIntSetting(int id, int value) {
        String key;
        if (id != 12) {
            // Other ids are dropped silently, which matches the 0 that getIntSetting returns for
            // them.
            if (id != 23) {
                return;
            }
            key = XorDecoder.decode(new byte[]{}, 202);
        } else {
            key = StringDecryptor.decrypt2(new byte[]{}, 64);
        }
        KeyValueStore.putInt(key, value);
    }

    public static void init(Context context) {
    }
}
