/*
 * Carries an SDK error code along with its message; the message is also passed to Exception, so
 * getMessage and getErrorMessage agree.
 */
package com.vivo.mobilead.request;

/**
 * A request that failed, with the SDK's error code and message.
 */
public class RequestException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public RequestException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
