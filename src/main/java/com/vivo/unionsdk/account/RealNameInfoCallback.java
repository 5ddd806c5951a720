/*
 * Receives the result of a real-name info query for a RealNameRequest and turns it into a status
 * for SdkManager.notifyRealNameStatus, using the request's core and activity. Failure reports 3
 * and a verified user reports 0. An unverified user reports 4 when the PluginServiceTransport's
 * isVersionBelow5300 is true; otherwise a JumpCommand with code 53 is sent and no status is
 * reported here.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginServiceTransport;

import app.crypto.strings.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class RealNameInfoCallback implements VivoRealNameInfoCallback {

    public final RealNameRequest outer;

    public RealNameInfoCallback(RealNameRequest outer) {
        this.outer = outer;
    }

    @Override
    public void onGetRealNameInfoFailed() {
        SdkManager.notifyRealNameStatus(outer.core, 3);
    }

    @Override
    public void onGetRealNameInfoSucc(boolean isReal, int code) {
        // code is not read; only isReal picks the branch.
        if (isReal) {
            SdkManager.notifyRealNameStatus(outer.core, 0);
        } else {
            AccountState s = SdkManager.getAccountSession(outer.core).getTransport();
            // With a transport that is not a PluginServiceTransport, an unverified result produces
            // neither a status nor a command.
            if ((s instanceof PluginServiceTransport)) {
                PluginServiceTransport p = (PluginServiceTransport) s;
                if (p.isVersionBelow5300()) {
                    SdkManager.notifyRealNameStatus(outer.core, 4);
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put(StringDecryptor.decrypt2(new byte[]{}, 79), StringDecryptor.decrypt2(new byte[]{}, 22));
                JumpCommand cmd = new JumpCommand(outer.activity, 53, params);
                Context ctx = outer.activity;
                CommandClient.getInstance().sendCommandToServer(ctx.getPackageName(), cmd);
            }
        }
    }
}
