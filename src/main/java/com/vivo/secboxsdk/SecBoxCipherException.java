/*
 * Checked exception pairing a message with an integer code fixed at construction.
 */
package com.vivo.secboxsdk;

/**
 * 参数解析或加解密失败，带错误码
 */
public class SecBoxCipherException extends Exception {

    private final int errorCode;

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
