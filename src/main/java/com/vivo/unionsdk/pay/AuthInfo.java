/*
 * An immutable triple of strings, set once in the constructor and only read through the getters.
 * Any of them may be null, since nothing checks them.
 */
package com.vivo.unionsdk.pay;

/**
 * The signed-in account's credentials that a web pay order carries.
 */
public class AuthInfo {
    private final String appId;
    private final String token;
    private final String signature;

    public AuthInfo(String appId, String token, String signature) {
        this.appId = appId;
        this.token = token;
        this.signature = signature;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }
}
