/*
 * Packs data into a blob made of a 2-byte header, the bytes 1 and 2, then the compressed payload
 * encrypted with a fixed key. encrypt compresses before encrypting. decrypt checks the 4-byte
 * prefix, decrypts the remainder and then decompresses, so only output of encrypt reads back. One
 * Cipher per direction is built lazily and cached in static fields, and each use goes through a
 * class-synchronized method because a Cipher holds per-operation state. All failures reach callers
 * as CryptoException.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DataCipher {
    /**
     * First two bytes of every blob; decrypt compares them one by one.
     */
    private static final byte[] HEADER = new byte[]{91, -62};
    public static final String TRANSFORMATION = String.format( StringDecryptor.decrypt(new byte[]{},12), XorDecoder.decrypt(new byte[]{},129));
    /**
     * Decoded once at class load and shared by both ciphers through getKey.
     */
    public static final byte[] KEY = Base64.decode(StringDecryptor.decrypt(new byte[]{},72), 0);
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;

    private static Cipher getDecryptCipher() throws CipherException {
        // The class lock keeps two threads from both building and assigning the cached cipher.
        synchronized (DataCipher.class) {
            if (decryptCipher == null) {
                try {
                    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                    SecretKeySpec ks = new SecretKeySpec(getKey(), StringDecryptor.decrypt(new byte[]{}, 218));
                    cipher.init(Cipher.DECRYPT_MODE, ks);
                    decryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherException(StringDecryptor.decrypt(new byte[]{}, 105), e);
                }
            }
            return decryptCipher;
        }
    }

    /**
     * Synchronized so one thread uses the cached cipher at a time; doFinal resets it to its
     * initialised state for the next call.
     */
    private static synchronized byte[] decryptBytes(byte[] src) throws CipherException {
        Cipher cp = getDecryptCipher();
        try {
            return cp.doFinal(src);
        } catch (Exception e) {
            throw new CipherException( XorDecoder.decrypt(new byte[]{}, 131), e);
        }
    }

    private static Cipher getEncryptCipher() throws CipherException {
        synchronized (DataCipher.class) {
            if (encryptCipher == null) {
                try {
                    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                    SecretKeySpec ks = new SecretKeySpec(getKey(),  XorDecoder.decrypt(new byte[]{},199));
                    cipher.init(Cipher.ENCRYPT_MODE, ks);
                    encryptCipher = cipher;
                } catch (Exception e) {
                    throw new CipherException( StringDecryptor.decrypt(new byte[]{},190), e);
                }
            }
            return encryptCipher;
        }
    }

    private static synchronized byte[] encryptBytes(byte[] src) throws CipherException {
        Cipher cp = getEncryptCipher();
        try {
            return cp.doFinal(src);
        } catch (Exception e) {
            throw new CipherException( StringDecryptor.decrypt(new byte[]{},135), e);
        }
    }

    private static byte[] getKey() {
        return KEY;
    }

    /**
     * Output is the 4-byte prefix plus ciphertext; e.g. a 32-byte ciphertext gives a 36-byte
     * result.
     */
    public static byte[] encrypt(byte[] data) throws CryptoException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.write(HEADER);
            dos.writeByte(1);
            dos.writeByte(2);
            byte[] comp = compress(data);
            byte[] secData = encryptBytes(comp);
            dos.write(secData);
            dos.close();
            return baos.toByteArray();
        } catch (Exception e) {
            throw new CryptoException( XorDecoder.decrypt(new byte[]{},169), e);
        }
    }

    public static byte[] decrypt(byte[] data) throws CryptoException {
        // Fewer than 4 bytes cannot hold the prefix, so it fails before any parsing.
        if (data == null || data.length < 4) {
            throw new CryptoException( XorDecoder.decrypt(new byte[]{},136), null);
        }
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            byte[] magic_header = new byte[4];
            int num = dis.read(magic_header);
            // This exception is caught by the catch below and rewrapped, so callers see the outer
            // one with this as its cause.
            if (num < 4 || HEADER[0] != magic_header[0] || HEADER[1] != magic_header[1] || 1 != magic_header[2] || 2 != magic_header[3]) {
                throw new CryptoException( StringDecryptor.decrypt(new byte[]{}, 51), null);
            }
            // Everything after the prefix is ciphertext.
            byte[] secData = Arrays.copyOfRange(data, 4, data.length);
            byte[] decData = decryptBytes(secData);
            return decompress(decData);
        } catch (Exception e) {
            throw new CryptoException( StringDecryptor.decrypt(new byte[]{},179), e);
        }
    }

    private static byte[] decompress(byte[] data) {
        return CompressUtil.decompress(data);
    }

    private static byte[] compress(byte[] src) {
        return CompressUtil.compress(src);
    }

    /**
     * The only exception leaving the public methods; CipherException from the private helpers
     * arrives wrapped inside it.
     */
    public static class CryptoException extends Exception {
        public CryptoException(String message, Throwable e) {
            super(message, e);
        }
    }

    public static class CipherException extends Exception {
        public CipherException(String message, Throwable e) {
            super(message, e);
        }
    }
}
