package app.config2;

import android.content.Context;

import com.reyun.tracking.utils.az;

import app.common.utils.KeyValueStore;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public final class ConfigUtil {
    // Unknown ids yield an empty array instead of a stored value.
    public static byte[] getKeyBytes(int i) {
        String str;
        switch (i) {
            case 19:
                str = StringDecryptor.decrypt2(new byte[]{}, 157);
                break;
            case 20:
                str = StringDecryptor.decrypt2(new byte[]{}, 91);
                break;
            case 21:
                str = StringDecryptor.decrypt2(new byte[]{}, 77);
                break;
            case 22:
                str = StringDecryptor.decrypt2(new byte[]{}, 237);
                break;
            case 24:
                str = StringDecryptor.decrypt2(new byte[]{}, 149);
                break;
            case 25:
                str = XorDecoder.decode(new byte[]{}, 231);
                break;
            default:
                return "".getBytes();
        }
        return az.iiII1I1(KeyValueStore.getString(str, ""));
    }

    public static int getIntSetting(int i) {
        int i2 = 0;
        if (i != 12) {
            if (i != 23) {
                return 0;
            }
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

    public static void putBytesSetting(int i, byte[] bArr) {
        String str;
        switch (i) {
            case 19:
                str = XorDecoder.decode(new byte[]{}, 254);
                break;
            case 20:
                str = XorDecoder.decode(new byte[]{}, 47);
                break;
            case 21:
                str = XorDecoder.decode(new byte[]{}, 195);
                break;
            case 22:
                str = StringDecryptor.decrypt2(new byte[]{}, 97);
                break;
            case 24:
                str = XorDecoder.decode(new byte[]{}, 35);
                break;
            case 25:
                str = StringDecryptor.decrypt2(new byte[]{}, 91);
                break;
            default:
                return;
        }
        KeyValueStore.putString(str, az.i1ii1(bArr));
    }

    public static void putIntSetting(int i, int i2) {
        String str;
        if (i != 12) {
            if (i != 23) {
                return;
            }
            str = XorDecoder.decode(new byte[]{}, 202);
        } else {
            str = StringDecryptor.decrypt2(new byte[]{}, 64);
        }
        KeyValueStore.putInt(str, i2);
    }

    public static void init(Context context) {
    }
}
