/*
 * Fits a payment into the ad-slot interface: the pay type serves as both unit id and ad type, and
 * the slot id is always 1. showAd either reports error -2 through dispatchResult when the slot is
 * not ready, or passes the SdkConfig's fields to PayLauncher.launch.
 */
package com.talletra.pay;

import android.app.Activity;

import com.adkit.slot.AdSlot;
import com.payment.PayLauncher;

import app.ui.dialog.SdkConfig;

/**
 * A pay channel of the pay host: it hands each order to the host on its own pay type (11 and 10 are the two the
 * pay-choice dialog offers); the host answers through dispatchResult.
 */
public class PayChannelSlot extends AdSlot {

    private final int payType;

    public PayChannelSlot(int payType) {
        this.payType = payType;
    }

    @Override
    public String getUnitId() {
        return String.valueOf(payType);
    }

    @Override
    public int getSlotId() {
        return 1;
    }

    @Override
    public int getAdType() {
        return payType;
    }

    @Override
    public void showAd(Activity activity, SdkConfig sdkConfig) {
        // When the slot is not ready, the error goes back on the same dispatchResult path a host
        // answer would take, and nothing is launched.
        if (!isReady()) {
            sdkConfig.setErrorCode(-2);
            dispatchResult(sdkConfig);
            return;
        }
        // The SdkConfig fields are passed in this fixed order; nothing here waits for the host's
        // answer.
        PayLauncher.launch(sdkConfig.getVersionCode(), sdkConfig.getRetryCount(), payType, sdkConfig.getUsername(),
                sdkConfig.getSecret());
    }
}
