/*
 * Sends a ShowCoolLightCommand carrying the level given at construction to the server side via
 * CommandClient, using the app's package name. It runs only when SdkManager.isLoginReady passes.
 * The gate here is isFastPaySupported, not the isPayAbilitySupported check the vibrate tasks use;
 * failing it logs a warning and returns.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import app.log.AppLog;

import app.crypto.strings.XorDecoder;

public class CoolLightTask implements Runnable {

    public final SdkManager core;
    /**
     * Passed unchanged to setLevel; no range check is applied here.
     */
    public final int level;

    public CoolLightTask(SdkManager core, int level) {
        this.core = core;
        this.level = level;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(core)) {
            if (!SdkManager.getSecretaryManager(core).isFastPaySupported()) {
                AppLog.w(XorDecoder.decode(new byte[]{}, 5), XorDecoder.decode(new byte[]{}, 205));
                return;
            }
            ShowCoolLightCommand cmd = new ShowCoolLightCommand();
            cmd.setLevel(level);
            Context ctx = SdkManager.getContext(core);
            CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
        }
    }
}
