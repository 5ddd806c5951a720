/*
 * AES encryption and decryption helpers that turn strings into ciphertext and back, with optional
 * Base64 wrapping. Every operation first runs the key through padKey, and the resulting 16 bytes
 * serve as both the secret key and the IV. The byte-level methods return null on any failure, and
 * the Base64 wrappers turn that into an empty string.
 */
package app.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * 加解密工具类
 */
public class AesCrypto {
    /**
     * Shared encoding for key bytes and plaintext; reassigning it changes the key that padKey
     * derives from the same string.
     */
    public static Charset charset = Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 229));

    static {
        StringDecryptor.decrypt2(new byte[]{}, 157);
        XorDecoder.decode(new byte[]{}, 223);
    }

    /**
     * Always yields exactly 16 bytes: the key's first 16 encoded bytes, padded with byte 48 (ASCII
     * '0'). For example "abc" becomes 'a','b','c' followed by 13 '0' bytes, and a 20-byte key
     * loses its last 4 bytes.
     */
    public static byte[] padKey(String keyStr) {
        byte[] keyBytes = new byte[16];
        byte[] tmp = keyStr.getBytes(charset);
        for (int i = 0; i < keyBytes.length; i++) {
            keyBytes[i] = i < tmp.length ? tmp[i] : (byte) 48; // 0
        }
        return keyBytes;
    }

    public static byte[] encryptAes(String strToEncrypt, String key) {
        try {
            byte[] kayBytes = padKey(key);
            SecretKeySpec secretKey = new SecretKeySpec(kayBytes, XorDecoder.decode(new byte[]{}, 115));
            Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt2(new byte[]{}, 33));
            // The IV is the same 16 padded key bytes used for the secret key, so decryptAes must
            // build it the same way to reverse this.
            IvParameterSpec iv = new IvParameterSpec(kayBytes);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            return cipher.doFinal(strToEncrypt.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptBase64(String strToEncrypt, String key) {
        byte[] tmp = encryptAes(strToEncrypt, key);
        if (tmp != null) {
            // NO_WRAP keeps the output on one line with no trailing newline.
            return new String(Base64.encode(tmp, Base64.NO_WRAP));
        }
        return "";
    }

    public static byte[] decryptAes(byte[] encrypted, String key) {
        try {
            byte[] kayBytes = padKey(key);
            SecretKeySpec secretKey = new SecretKeySpec(kayBytes, XorDecoder.decode(new byte[]{}, 237));
            Cipher cipher = Cipher.getInstance(XorDecoder.decode(new byte[]{}, 182));
            IvParameterSpec iv = new IvParameterSpec(kayBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            return cipher.doFinal(encrypted);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverses encryptBase64 and returns an empty string for null or empty input, bad Base64 or a
     * failed decryption.
     */
    public static String decryptBase64(String encryptStr, String key) {
        if (TextUtils.isEmpty(encryptStr)) {
            return "";
        }
        try {
            byte[] raw = Base64.decode(encryptStr.getBytes(), Base64.NO_WRAP);
            String result = "";
            if (raw != null) {
                byte[] tmp = decryptAes(raw, key);
                if (tmp != null) {
                    result = new String(tmp);
                }
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }
}
