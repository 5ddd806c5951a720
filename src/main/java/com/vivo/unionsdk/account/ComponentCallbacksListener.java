/*
 * Forwards every configuration change to the core's account session, which it looks up on each
 * call instead of holding it; low-memory signals are ignored.
 */
package com.vivo.unionsdk.account;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Hands a configuration change of the app to the host session.
 */
public class ComponentCallbacksListener implements ComponentCallbacks {
    public final SdkManager controller;

    public ComponentCallbacksListener(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SdkManager.getAccountSession(controller).onConfigChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
    }
}
