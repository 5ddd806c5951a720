/*
 * Sends a GameVibrateCommand carrying the effect id given at construction to the server side
 * through CommandClient, tagged with the host app's package name. Like CancelVibrateTask, it
 * requires SdkManager.isLoginReady and the isPayAbilitySupported check. Failing readiness does
 * nothing; failing the check logs a warning and returns.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class VibrateTask implements Runnable {
    public final SdkManager core;
    /**
     * Passed as-is to setEffectID; no validation happens here.
     */
    public final int effectId;

    public VibrateTask(SdkManager core, int effectId) {
        this.core = core;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(core)) {
            if (!SdkManager.getSecretaryManager(core).isPayAbilitySupported()) {
                AppLog.w(StringDecryptor.decrypt2(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 5));
                return;
            }
            GameVibrateCommand cmd = new GameVibrateCommand();
            cmd.setEffectID(effectId);
            Context ctx = SdkManager.getContext(core);
            CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
        }
    }
}
