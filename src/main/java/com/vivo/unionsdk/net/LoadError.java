/*
 * Describes a failed request by numeric code; only code 0 gets a message, so getMessage returns
 * null for every other code.
 */
package com.vivo.unionsdk.net;

import app.crypto.strings.StringDecryptor;

/**
 * 请求错误描述
 */
public class LoadError {
    private int errorCode;
    private String message;
    private boolean resolved = false;


    public LoadError(int code) {
        this.errorCode = code;
        if(code == 0){
            this.message = StringDecryptor.decrypt2(new byte[] {},212);
        }
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
