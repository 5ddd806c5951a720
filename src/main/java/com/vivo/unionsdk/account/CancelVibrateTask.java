/*
 * Sends a CancelVibrateCommand to the server side through the CommandClient singleton, tagged with
 * the host app's package name. It does so only when SdkManager.isLoginReady passes and the
 * secretary manager reports isPayAbilitySupported. If readiness fails, nothing happens and nothing
 * is queued; if the ability check fails, it logs a warning and stops.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class CancelVibrateTask implements Runnable {

    public final SdkManager core;

    public CancelVibrateTask(SdkManager core) {
        this.core = core;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(core)) {
            if (!SdkManager.getSecretaryManager(core).isPayAbilitySupported()) {
                AppLog.w(XorDecoder.decode(new byte[]{}, 39), StringDecryptor.decrypt2(new byte[]{}, 71));
                return;
            }
            CancelVibrateCommand cmd = new CancelVibrateCommand();
            Context ctx = SdkManager.getContext(core);
            CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
        }
    }
}
