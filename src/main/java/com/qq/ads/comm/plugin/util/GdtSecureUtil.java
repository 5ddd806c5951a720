/*
 * Forwards token, value, alias and byte encrypt or decrypt requests to gdtadv.getobjresult. Each
 * request is chosen by an index from 175 to 179, with 1 as the second argument, and the result is
 * cast to String or byte[]. Also holds a format string and a default config taken from settings.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import yaq.gdtadv;

public class GdtSecureUtil {

    private static final String keyFormat = String.format(StringDecryptor.decrypt2(new byte[]{}, 230),
            XorDecoder.decode(new byte[]{}, 240));
    /**
     * Read once when the class loads, so later changes to this setting never reach defaultConfig.
     */
    private static final String strconf = GDTADManager.getInstance().getSM().getString(StringDecryptor.decrypt2(new byte[]{}, 61));

    /**
     * Falls back to a decoded default when the setting is null or empty.
     */
    public static final String defaultConfig = TextUtils.isEmpty(strconf) ? StringDecryptor.decrypt2(new byte[]{}, 124) : strconf;

    private static String getSecureToken() {
        return (String) gdtadv.getobjresult(175, 1);
    }

    public static String getSecureValue(String strEncrypted) {
        return (String) gdtadv.getobjresult(176, 1, strEncrypted);
    }

    private static byte[] decryptBytes(byte[] aesKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(177, 1, aesKey);
    }

    public static String getSecureAlias(String gdtSdkKey) {
        return (String) gdtadv.getobjresult(178, 1, gdtSdkKey);
    }

    private static byte[] encryptBytes(byte[] aesKey) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return (byte[]) gdtadv.getobjresult(179, 1, aesKey);
    }
}
