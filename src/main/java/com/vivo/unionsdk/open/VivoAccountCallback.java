/*
 * Three callbacks: only sign-in carries account data, sign-out carries a code, and cancel carries
 * nothing.
 */
package com.vivo.unionsdk.open;

/**
 * The game's account callback: sign-in with the account's name, open id and token, sign-out, cancelled sign-in.
 */
public interface VivoAccountCallback {

    void onVivoAccountLogin(String name, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
