package com.invite;

import android.util.Log;

/**
 * Stand-in for the bridge to the game's invite server (sign-in, WeChat binding, rank, reports, share, visit,
 * withdrawal). The server is not part of this project: each call is written to logcat as unavailable and nothing is
 * sent; no answer comes back.
 */
public final class InviteBridge {

    private static final String TAG = "InviteBridge";

    private InviteBridge() {
    }

    private static void unavailable(String call) {
        Log.i(TAG, call + ": service not available");
    }

    public static void adReport(int value) {
        unavailable("adReport " + value);
    }

    public static void bindWX(String s, String s1, String s2, String s3) {
        unavailable("bindWX " + s + " " + s1);
    }

    public static void getRankInfo() {
        unavailable("getRankInfo");
    }

    public static void login() {
        unavailable("login");
    }

    public static void passReport(int value) {
        unavailable("passReport " + value);
    }

    public static void share() {
        unavailable("share");
    }

    public static void visit() {
        unavailable("visit");
    }

    public static void withDraw(int value, float amount) {
        unavailable("withDraw " + value + " amount=" + amount);
    }
}
