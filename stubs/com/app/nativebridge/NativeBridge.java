package com.app.nativebridge;

import android.util.Log;

/**
 * Stand-in for the native bridge to the game's cash-reward server (sign-in, WeChat/Alipay binding, coins, piggy bank,
 * withdrawals). Neither the server nor its native library is part of this project: each call is written to logcat as
 * unavailable and nothing is sent; no answer comes back.
 */
public final class NativeBridge {

    private static final String TAG = "NetCashBridge";

    /** The answer listener's shape (result, value, data); SdkBridge hands one to AdBridge. */
    public interface LogCallback {
        void onLog(int result, String value, String data);
    }

    private NativeBridge() {
    }

    private static void unavailable(String call) {
        Log.i(TAG, call + ": service not available");
    }

    public static void bindWechat(String carrier, String deviceNo, String openId, String accessToken) {
        unavailable("bindWechat carrier=" + carrier + " deviceNo=" + deviceNo + " openId=" + openId);
    }

    public static void wxLogin(String carrier, String uid1, String uid2, String accessToken) {
        unavailable("wxLogin carrier=" + carrier + " uid1=" + uid1 + " uid2=" + uid2);
    }

    public static void login() {
        unavailable("login");
    }

    public static void getUserInfo(String tag, String uid) {
        unavailable("getUserInfo tag=" + tag + " uid=" + uid);
    }

    public static void getWithdrawConfig() {
        unavailable("getWithdrawConfig");
    }

    public static void withdraw(String uid, int amount, float currency) {
        unavailable("withdraw uid=" + uid + " amount=" + amount + " currency=" + currency);
    }

    public static void getNewWithdraw(String uid, String tax, float amount) {
        unavailable("getNewWithdraw uid=" + uid + " tax=" + tax + " amount=" + amount);
    }

    public static void getPigglyInfo() {
        unavailable("getPigglyInfo");
    }

    public static void getPiggly() {
        unavailable("getPiggly");
    }

    public static void awardCoins(int amount) {
        unavailable("awardCoins amount=" + amount);
    }

    public static void getCoins() {
        unavailable("getCoins");
    }

    public static void getRecordRequire(String uid) {
        unavailable("getRecordRequire uid=" + uid);
    }

    public static void getRequireWithdraw(String uid, String tax, float amount) {
        unavailable("getRequireWithdraw uid=" + uid + " tax=" + tax + " amount=" + amount);
    }

    public static void bindAlipay(String uid) {
        unavailable("bindAlipay uid=" + uid);
    }

    public static void quickAward(int code, String tag, int amount) {
        unavailable("quickAward code=" + code + " tag=" + tag + " amount=" + amount);
    }

    public static void withDrawCoins(String uid, int type, float amount) {
        unavailable("withDrawCoins uid=" + uid + " type=" + type + " amount=" + amount);
    }

    public static void customWithdraw(String openId, float amount) {
        unavailable("customWithdraw openId=" + openId + " amount=" + amount);
    }

    public static void limitWithdraw(String uid, int type, float amount) {
        unavailable("limitWithdraw uid=" + uid + " type=" + type + " amount=" + amount);
    }

    public static void enterWallet() {
        unavailable("enterWallet");
    }
}
