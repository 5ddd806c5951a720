/*
 * When run, passes the account object to the core's loginWithAccount, so the sign-in starts on
 * whichever thread runs this task and not at construction.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;

import com.vivo.sdkplugin.core.PluginInfoExt;

/**
 * Signs in the account handed over as plain values (open id, token, user name, icon), once the host is ready.
 */
public class StartSignPayTask implements Runnable {
    public final SdkManager core;
    public final PluginInfoExt account;

    public StartSignPayTask(SdkManager core, PluginInfoExt account, String openId, String token, String userName, String iconUrl, Activity activity) {
        this.core = core;
        this.account = account;
    }

    @Override
    public void run() {
        core.loginWithAccount(account);
    }
}
