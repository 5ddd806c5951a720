package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's game entry: it records each call to logcat and sends nothing.
 */
public final class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    private UMGameAgent() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay money=" + money + " coin=" + coin + " source=" + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.i(TAG, "pay money=" + money + " item=" + item + " number=" + number + " price=" + price + " source=" + source);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }

    public static void buy(String item, int number, double price) {
        Log.i(TAG, "buy item=" + item + " number=" + number + " price=" + price);
    }

    public static void use(String item, int number, double price) {
        Log.i(TAG, "use item=" + item + " number=" + number + " price=" + price);
    }

    public static void bonus(double coin, int source) {
        Log.i(TAG, "bonus coin=" + coin + " source=" + source);
    }

    public static void bonus(String item, int number, double price, int source) {
        Log.i(TAG, "bonus item=" + item + " number=" + number + " price=" + price + " source=" + source);
    }
}
