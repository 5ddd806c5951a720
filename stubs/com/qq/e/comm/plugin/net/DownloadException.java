package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the ad plugin's download failure (not in this project): a message with the download's error code.
 */
public class DownloadException extends Exception {

    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
