/*
 * Handles an exit request by storing the caller's exit callback on SdkManager, then either
 * answering it locally or handing the exit to the server side. When the account session's
 * transport is a PluginServiceTransport that is not a legacy version, it sends a JumpCommand with
 * code 31 and leaves the callback stored. In every other case onExitConfirm is called at once and
 * the stored callback is cleared to null.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginServiceTransport;

import app.crypto.strings.XorDecoder;

public class ExitTask implements Runnable {
    public final SdkManager core;
    public final VivoExitCallback exitCallback;
    public final Activity activity;

    public ExitTask(SdkManager core, VivoExitCallback exitCallback, Activity activity) {
        this.core = core;
        this.exitCallback = exitCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isDebugMode(core)) {
            Context ctx = SdkManager.getContext(core);
            Toast.makeText(ctx, SdkStrings.get(XorDecoder.decode(new byte[]{}, 134)), Toast.LENGTH_LONG).show();
        }
        // Must be stored before branching, because the local confirm paths read it back through
        // getExitCallback rather than using the field.
        SdkManager.setExitCallback(core, exitCallback);
        // getAccountSession is used without a null check, so a session must exist before this
        // runs.
        AccountState s = SdkManager.getAccountSession(core).getTransport();
        if ((s instanceof PluginServiceTransport)) {
            PluginServiceTransport p = (PluginServiceTransport) s;
            if (p.isLegacyVersion()) {
                SdkManager.getExitCallback(core).onExitConfirm();
                SdkManager.setExitCallback(core, null);
                return;
            }
            JumpCommand cmd = new JumpCommand(activity, 31, null);
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            return;
        }
        SdkManager.getExitCallback(core).onExitConfirm();
        SdkManager.setExitCallback(core, null);
    }
}
