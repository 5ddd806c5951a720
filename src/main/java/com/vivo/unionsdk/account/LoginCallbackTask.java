/*
 * Adds the account callback to the core's map from activity class name to a set of callbacks,
 * creating the map and the set on first use, then passes the activity to dispatchActivity.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/**
 * A sign-in request: keeps the game's account callback under its activity (until that activity is destroyed)
 * and starts the sign-in from the activity.
 */
public class LoginCallbackTask implements Runnable {
    public final SdkManager core;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public LoginCallbackTask(SdkManager core, Activity activity, VivoAccountCallback callback) {
        this.core = core;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With no activity, nothing is stored and dispatchActivity is not called.
        if (activity == null) {
            return;
        }
        HashMap callbacks = SdkManager.getAccountCallbacks(core);
        if (callbacks == null) {
            callbacks = SdkManager.setAccountCallbacks(core, new HashMap());
        }
        // Keyed by class, so two instances of one activity class share a set, and a class without
        // a canonical name, such as an anonymous one, uses the null key; a callback added twice is
        // kept once.
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        set.add(callback);
        core.dispatchActivity(activity);
    }
}
