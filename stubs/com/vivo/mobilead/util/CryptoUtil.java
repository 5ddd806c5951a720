package com.vivo.mobilead.util;

import android.net.Uri;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the vivo ad SDK's request encryption (not part of this project): AES with a fresh random 128-bit key,
 * Base64 (URL-safe) output. encrypt turns a URL's query into one parameter "p" holding the encrypted query (text
 * without a query is encrypted whole); encryptMap turns params into one entry "ep" holding the encrypted form of
 * them all (none for no params). The SDK's way of handing the key to its server is not rebuilt, so a server cannot
 * read what is encrypted.
 */
public final class CryptoUtil {

    private static final CryptoUtil INSTANCE = new CryptoUtil();
    private final SecureRandom random = new SecureRandom();

    private CryptoUtil() {
    }

    public static CryptoUtil getInstance() {
        return INSTANCE;
    }

    public byte[] generateKey() {
        byte[] key = new byte[16];
        random.nextBytes(key);
        return key;
    }

    public String encrypt(String text, byte[] key) throws GeneralSecurityException {
        int query = text.indexOf('?');
        if (query < 0) {
            return cipher(text, key);
        }
        return text.substring(0, query + 1) + "p=" + Uri.encode(cipher(text.substring(query + 1), key));
    }

    public Map<String, String> encryptMap(Map<String, String> params, byte[] key) throws GeneralSecurityException {
        Map<String, String> encrypted = new HashMap<>();
        if (params == null || params.isEmpty()) {
            return encrypted;
        }
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        encrypted.put("ep", cipher(form.build().getEncodedQuery(), key));
        return encrypted;
    }

    private static String cipher(String text, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] data = cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
