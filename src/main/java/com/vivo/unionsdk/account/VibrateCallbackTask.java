/*
 * Hands the callback to the core with setVibrateCallback when run, not at construction, so it
 * takes effect only once the runnable runs.
 */
package com.vivo.unionsdk.account;

import com.vivo.unionsdk.open.VibrateStatusCallback;

/**
 * Keeps the game's callback for the next vibrate status the host reports ({@link SdkManager#onVibrateStatus}).
 */
public class VibrateCallbackTask implements Runnable {
    public final SdkManager core;
    public final VibrateStatusCallback callback;

    public VibrateCallbackTask(SdkManager core, VibrateStatusCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkManager.setVibrateCallback(core, callback);
    }
}
