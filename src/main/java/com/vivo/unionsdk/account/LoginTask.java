/*
 * Starts a login jump when the SDK is ready, or records the request while it is not. When
 * SdkManager.isLoginReady passes, the pending action is reset to -1. If the secretary manager's
 * requestPay accepts the activity and app type, a parameter map is built, an event is reported
 * through ReportHelper, and a JumpCommand with code 2 is sent with those parameters. Otherwise
 * pending action 0 and the activity are stored and a progress dialog is shown; PayTask uses 1 for
 * the same slot.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class LoginTask implements Runnable {
    public final SdkManager core;
    public final Activity activity;

    public LoginTask(SdkManager core, Activity activity) {
        this.core = core;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(core)) {
            // Resetting to -1 drops any pending login or pay marker left by an earlier not-ready
            // run of this task or PayTask.
            SdkManager.setPendingAction(core, -1);
            if (SdkManager.isDebugMode(core)) {
                Context ctx = SdkManager.getContext(core);
                Toast.makeText(ctx, SdkStrings.get(StringDecryptor.decrypt2(new byte[]{}, 139)), Toast.LENGTH_LONG).show();
            }

            // requestPay decides whether the jump proceeds; when it returns false, nothing is
            // reported or sent.
            if (SdkManager.getSecretaryManager(core).requestPay(activity, SdkManager.getAppTypeField(core))) {
                Map<String, String> params = new HashMap<>();
                // Values are stored as strings, so this entry holds "false"; the next entry holds
                // the ClientInfo value for the SDK context.
                String falseValue = String.valueOf(false);
                params.put(XorDecoder.decode(new byte[]{}, 186), falseValue);
                String clientValue = ClientInfo.getInstance(SdkManager.getContext(core)).getValue();
                params.put(XorDecoder.decode(new byte[]{}, 13), clientValue);
                // The config flag keyed by the package name defaults to false when absent; only
                // when it is true is the extra entry added with "true".
                if (ConfigManager.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                    AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 89), StringDecryptor.decrypt2(new byte[]{}, 189));
                    String trueValue = String.valueOf(true);
                    params.put(StringDecryptor.decrypt2(new byte[]{}, 239), trueValue);
                }

                Context ctx2 = SdkManager.getContext(core);
                String[] values = {XorDecoder.decode(new byte[]{}, 200)};
                ReportHelper.reportEvent(ctx2, StringDecryptor.decrypt2(new byte[]{}, 177), values);
                // params holds two or three entries, depending on the config flag above.
                JumpCommand cmd = new JumpCommand(activity, 2, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }
        } else {
            // Not ready yet: remember the request and show progress until it can run.
            SdkManager.setPendingAction(core, 0);
            SdkManager.setPendingActivity(core, activity);
            SdkManager.showProgressDialog(core, activity);
            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 179), XorDecoder.decode(new byte[]{}, 194));
        }
    }
}
