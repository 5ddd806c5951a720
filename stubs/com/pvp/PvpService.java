package com.pvp;

import android.util.Log;

/**
 * Stand-in for the bridge to the game's PvP match server (sign-in, WeChat binding, game start, tickets, awards,
 * withdrawals). The server is not part of this project: each call is written to logcat as unavailable and nothing is
 * sent; no answer comes back.
 */
public final class PvpService {

    private static final String TAG = "PvpService";

    private PvpService() {
    }

    private static void unavailable(String call) {
        Log.i(TAG, call + ": service not available");
    }

    public static void reportPvpAd(int score) {
        unavailable("reportPvpAd score=" + score);
    }

    public static void bindWx(String openId, String unionId, String encryptedWxInfo) {
        unavailable("bindWx openId=" + openId + " unionId=" + unionId);
    }

    public static void startGame(String gameId) {
        unavailable("startGame gameId=" + gameId);
    }

    public static void login(String pvpVersion, String openId, String encryptedData) {
        unavailable("login version=" + pvpVersion + " openId=" + openId);
    }

    public static void receiveAward(String orderId) {
        unavailable("receiveAward orderId=" + orderId);
    }

    public static void reportTicket(int gameId, int rank) {
        unavailable("reportTicket gameId=" + gameId + " rank=" + rank);
    }

    public static void withDraw(String openId) {
        unavailable("withDraw openId=" + openId);
    }

    public static void withDrawList(int startTime, int timeout) {
        unavailable("withDrawList startTime=" + startTime + " timeout=" + timeout);
    }
}
