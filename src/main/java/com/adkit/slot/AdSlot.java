/*
 * Base for one pay channel: subclasses supply the ids, the pay type and showAd, while this base
 * loads the fee items through FeeInfo and routes results. isSupported loads once, tells SdkManager
 * the channel is ready and sets a flag that never resets, so later calls return true without
 * reloading. dispatchResult fills the config from this channel, passes it to the listener if one
 * is set, and then always passes it to the manager's processOrder.
 */
package com.adkit.slot;

import android.app.Activity;
import android.content.Context;

import app.sdk.pay.fee.FeeInfo;
import app.ui.dialog.SdkConfig;
import app.ui.dialog.SdkManager;

/**
 * A pay channel of the pay-channel manager (SdkManager): it sells the app's fee items and takes an order through
 * showAd; its result goes to its listener and back to the manager.
 */
public abstract class AdSlot {

    public interface AdCallback {
        void onResult(SdkConfig sdkConfig);
    }

    private boolean ready = false;
    private AdCallback listener;
    private FeeInfo loader;

    public abstract String getUnitId();

    public abstract int getSlotId();

    /** The pay type this channel serves. */
    public abstract int getAdType();

    /** Takes the order and pays it on this channel. */
    public abstract void showAd(Activity activity, SdkConfig sdkConfig);

    /** Loads the channel and tells the manager once it is ready. */
    public boolean isSupported(Context context) {
        if (isReady()) {
            return true;
        }
        // A failed load or an empty fee list leaves the flag false, so the next call loads again.
        // The manager is told only on the first success.
        if (load(context)) {
            SdkManager.getSdkManager().notifyChannelReady(this);
            markReady();
            return true;
        }
        return false;
    }

    /** Loads the fee items; true when there are any. */
    public boolean load(Context context) {
        loader = FeeInfo.load(context);
        return loader.getSize() > 0;
    }

    public FeeInfo getLoader() {
        return loader;
    }

    public boolean isReady() {
        return ready;
    }

    public void markReady() {
        ready = true;
    }

    public String getAdId() {
        return getUnitId();
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    /** Hands a pay result of this channel to its listener and to the manager. */
    public void dispatchResult(SdkConfig sdkConfig) {
        sdkConfig.applyFrom(this);
        if (listener != null) {
            listener.onResult(sdkConfig);
        }
        SdkManager.getSdkManager().processOrder(sdkConfig);
    }
}
