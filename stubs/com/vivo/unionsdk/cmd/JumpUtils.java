package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.ui.PageActivity;

import java.util.Map;

/**
 * Stand-in for the jumps into the host's client app, which is not part of this project. A jump that carries a
 * page's params opens the SDK's own page host (PageActivity) with them. A bare jump to the client, which the SDK
 * makes when it finds no client fit for a sign-in or pay, is answered as failed (SdkManager.onSecretaryCallback):
 * the SDK then ends that sign-in as cancelled, or that pay as unpaid (-1) with its order. Jumps to the forum and
 * the game center are logged.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    private JumpUtils() {
    }

    public static void jumpToClientActivity(Activity activity, String url, String packageName,
                                            Map<String, String> params) {
        Log.i(TAG, "client jump for " + packageName + ": " + url + " " + params);
        if (params != null) {
            PageActivity.start(activity, params);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> SdkManager.getInstance().onSecretaryCallback(false, true, -1));
    }

    public static void jumpTo(Activity activity, String url, String packageName, Map<String, String> params) {
        Log.i(TAG, "no host page for " + packageName + ": " + url + " " + params);
    }

    public static void jumpTo(Activity activity, int type, String packageName, Map<String, String> params) {
        Log.i(TAG, "no host page for " + packageName + ": " + type + " " + params);
    }

    public static void jumpToGameCenter(Activity activity, String url, String packageName, Map<String, String> params) {
        Log.i(TAG, "no game center for " + packageName + ": " + url + " " + params);
    }
}
