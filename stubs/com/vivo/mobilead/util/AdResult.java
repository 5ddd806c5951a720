package com.vivo.mobilead.util;

/**
 * Stand-in for the vivo ad SDK's load result (not part of this project): success or a code and message, and the ad
 * source that answered (constant.platform.AdSource).
 */
public class AdResult {

    private boolean success;
    private int code;
    private String message;
    private int source;

    public AdResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdResult setCode(int code) {
        this.code = code;
        return this;
    }

    public AdResult setMessage(String message) {
        this.message = message;
        return this;
    }

    public AdResult setSource(int source) {
        this.source = source;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdResult{success=" + success + ", code=" + code + ", message=" + message + ", source=" + source + "}";
    }
}
