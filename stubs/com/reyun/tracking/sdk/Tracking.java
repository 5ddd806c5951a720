package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the attribution SDK's entry: it records each call to logcat and sends nothing. Its device id is the
 * device's ANDROID_ID, read through the context it was started with ("" before that).
 */
public final class Tracking {

    private static final String TAG = "Tracking";

    private static Context context;

    private Tracking() {
    }

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    public static void initWithKeyAndChannelId(Context appContext, String appKey, String channelId) {
        context = appContext == null ? null : appContext.getApplicationContext();
        Log.i(TAG, "initWithKeyAndChannelId appKey=" + appKey + " channel=" + channelId);
    }

    public static String getDeviceId() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currency, float amount) {
        Log.i(TAG, "setPayment " + transactionId + " type=" + paymentType + " currency=" + currency + " amount=" + amount);
    }

    public static void setEvent(String event, Map<String, String> params) {
        Log.i(TAG, "setEvent " + event + " " + params);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
