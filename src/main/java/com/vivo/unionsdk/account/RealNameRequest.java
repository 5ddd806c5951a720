/*
 * When run, stores the game's callback on the core and then requests the real-name info with a
 * RealNameInfoCallback that holds this task.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;

import com.vivo.unionsdk.open.FillRealNameCallback;

/**
 * Opens the real-name step: keeps the game's callback and asks the host for the real-name info, which
 * {@link RealNameInfoCallback} turns into a status or the fill-in page.
 */
public class RealNameRequest implements Runnable {
    public final SdkManager core;
    public final FillRealNameCallback callback;
    public final Activity activity;

    public RealNameRequest(SdkManager core, FillRealNameCallback callback, Activity activity) {
        this.core = core;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stored before the request so the callback is already in place if the answer comes back
        // at once.
        SdkManager.setRealNameCallback(core, callback);
        core.getRealNameInfo(activity, new RealNameInfoCallback(this));
    }
}
