package com.payment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.adkit.slot.AdSlot;

import app.ui.dialog.SdkConfig;
import app.ui.dialog.SdkManager;

import java.util.UUID;

/**
 * Stand-in for the pay host (billing), which is not part of this project. It takes an order on one channel and
 * answers on the main thread through that channel, as the host does: a failed pay (error code 1) that carries the
 * order's own id and amount. Only a test's own call to answerPaid(true) makes it answer paid (error code 0, with a
 * trade number of its own).
 */
public final class PayLauncher {

    private static final String TAG = "PayLauncher";

    private static boolean paid = false;

    private PayLauncher() {
    }

    /** For tests only: whether the next answers are paid. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void launch(int amount, int retry, int channel, String order, String secret) {
        Log.i(TAG, "launch order=" + order + " amount=" + amount + " channel=" + channel);
        final SdkConfig result = new SdkConfig();
        result.setVersionCode(amount);
        result.setRetryCount(retry);
        result.setMode(channel);
        result.setUsername(order);
        result.setSecret(secret);
        result.setErrorCode(paid ? 0 : 1);
        if (paid) {
            result.setUserId(UUID.randomUUID().toString().replace("-", ""));
        }
        final int type = channel;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdSlot target = SdkManager.getSdkManager().findChannel(type);
                if (target != null) {
                    target.dispatchResult(result);
                } else {
                    SdkManager.getSdkManager().processOrder(result);
                }
            }
        });
    }
}
