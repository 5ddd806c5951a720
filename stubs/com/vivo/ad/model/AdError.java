package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK's native ad error (not part of this project): a code and a message. The SDK's
 * preload task also names the request's token and ad id (or null); nothing here reads them.
 */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public AdError(int errorCode, String errorMsg, String token, String adId) {
        this(errorCode, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
