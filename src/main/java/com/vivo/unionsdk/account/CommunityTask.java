/*
 * Carries the core and a callback, and when run hands the callback to the core with
 * setCommunityCallback; nothing happens until the runnable runs.
 */
package com.vivo.unionsdk.account;

import com.vivo.unionsdk.open.VivoCommunityCallback;

/**
 * Keeps the game's callback for the community result the host reports ({@link SdkManager#onCommunityResult}).
 */
public class CommunityTask implements Runnable {
    public final SdkManager core;
    public final VivoCommunityCallback callback;

    public CommunityTask(SdkManager core, VivoCommunityCallback callback) {
        this.core = core;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkManager.setCommunityCallback(core, callback);
    }
}
