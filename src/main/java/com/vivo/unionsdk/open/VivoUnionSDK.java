/*
 * A static facade with a private constructor. Each method fetches the InitManager or SdkManager
 * singleton and passes its arguments through unchanged, with no checks of its own. initSdk has to
 * come first, because it is the only call here that starts SdkManager through init2, and it does
 * so only when InitManager reports that the process matches. Missed orders follow a sequence:
 * register the handler, query by open id, then report the delivered trade numbers.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.account.InitManager;
import com.vivo.unionsdk.account.SdkManager;

import java.util.List;

/**
 * The SDK's public entry: each call is handed on to the SDK's own code (InitManager for the start, SdkManager for
 * the rest).
 */
public class VivoUnionSDK {

    private VivoUnionSDK() {
    }

    /**
     * Starts the SDK on the main thread: InitManager checks the process and sets up ids, channel and config; in the
     * configured process SdkManager then connects to the host.
     */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        InitManager initManager = InitManager.getInstance();
        initManager.initSdk(context, appId, debug, configInfo);
        // In any process other than the configured one, only InitManager's part runs, and
        // SdkManager never gets init2.
        if (!initManager.isProcessMismatch()) {
            SdkManager.getInstance().init2(context, appId, debug, configInfo);
        }
    }

    /** Signs in; the account callback gets the account, a sign-out or a cancel. */
    public static void login(Activity activity, VivoAccountCallback callback) {
        SdkManager.getInstance().login(activity, callback);
    }

    /** Asks the host to sign the account out; the account callbacks hear it. */
    public static void logout() {
        SdkManager.getInstance().requestExit();
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // There is no null check here; payInfo and callback reach SdkManager as given.
        SdkManager.getInstance().pay(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        SdkManager.getInstance().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkManager.getInstance().getRealNameInfo(activity, callback);
    }

    /** Registers the handler that gets the missed orders the host sends back. */
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        SdkManager.getInstance().registerMissOrder(context, handler);
    }

    /** Asks the host for the missed orders; they reach the registered handler. */
    public static void queryMissOrderResult(String openId) {
        // The answer does not come back from this call; it reaches the handler passed to
        // registerMissOrderEventHandler.
        SdkManager.getInstance().queryMissOrder(openId);
    }

    /** Reports the trade numbers of missed orders the game has delivered. */
    public static void reportOrderComplete(List<String> transNos, boolean fromMissOrder) {
        SdkManager.getInstance().reportMissOrders(transNos, fromMissOrder);
    }
}
