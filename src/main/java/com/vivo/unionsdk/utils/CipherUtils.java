/*
 * Encrypts a string and decrypts bytes with javax.crypto, building the secret key directly from a
 * string's bytes in the platform default charset, so the byte length of that string must suit the
 * algorithm. Algorithm and transformation names come from decrypt2 and decode calls. decrypt
 * reverses encrypt only when both calls resolve the same names and receive the same key string.
 * Every JCA failure is thrown to the caller.
 */
package com.vivo.unionsdk.utils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    public static byte[] encrypt(String cipherKey, String text) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(cipherKey.getBytes(), StringDecryptor.decrypt2(new byte[]{}, 32));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt2(new byte[]{}, 197));
        // Mode 1 is Cipher.ENCRYPT_MODE; decrypt below uses 2, which is Cipher.DECRYPT_MODE.
        cipher.init(1, key);
        return cipher.doFinal(text.getBytes(XorDecoder.decode(new byte[]{}, 4)));
    }

    public static byte[] decrypt(String decodeKey, byte[] srcBytes) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec key = new SecretKeySpec(decodeKey.getBytes(), XorDecoder.decode(new byte[]{}, 137));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt2(new byte[]{}, 155));
        cipher.init(2, key);
        return cipher.doFinal(srcBytes);
    }
}
