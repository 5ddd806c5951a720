package com.vivo.mobilead.util;

import java.security.GeneralSecurityException;

/**
 * Stand-in for the vivo ad SDK's value encryption (not part of this project): a request value encrypted with
 * CryptoUtil and a fresh key ("" if the platform has no AES).
 */
public final class EncryptHelper {

    private static final EncryptHelper INSTANCE = new EncryptHelper();

    private EncryptHelper() {
    }

    public static EncryptHelper getInstance() {
        return INSTANCE;
    }

    public String getEncryptedValue(int value) {
        CryptoUtil crypto = CryptoUtil.getInstance();
        try {
            return crypto.encrypt(String.valueOf(value), crypto.generateKey());
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
