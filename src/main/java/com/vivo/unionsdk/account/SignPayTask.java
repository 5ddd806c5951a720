/*
 * Starts a sign-pay flow once login is ready; otherwise it stores the activity, info and callback
 * under pending action 5 and shows a progress dialog. When login is ready, info that fails check()
 * is logged and answered with code -3. Info that passes and gets true from startIfVersionOk
 * registers the callback by CP agreement number. It then fills a missing uid from the plugin
 * registry and sends a type 49 JumpCommand.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import app.log.AppLog;

import app.crypto.strings.XorDecoder;

public class SignPayTask implements Runnable {
    public final SdkManager controller;
    public final SignPayInfo info;
    public final SignPayResultCallback callback;
    public final Activity activity;

    public SignPayTask(SdkManager controller, SignPayInfo info, SignPayResultCallback callback, Activity activity) {
        this.controller = controller;
        this.info = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(controller)) {
            SdkManager.setPendingAction(controller, -1);
            // The default of -1 reaches the callback when check() passes but startIfVersionOk
            // returns false.
            int code = -1;
            if (!info.check()) {
                code = -3;
                AppLog.info(XorDecoder.decode(
                    new byte[]{},
                    200), info.toString());
            } else if (SdkManager.getSecretaryManager(controller).startIfVersionOk(activity)) {
                SdkManager.getSignPayCallbacks(controller).put(info.getCpAgreementNo(), callback);
                // The uid is filled only when it is empty and the registry has a plugin for the
                // controller's package; otherwise it stays empty.
                if (TextUtils.isEmpty(info.getUid())) {
                    PluginInfoExt ext = PluginRegistry.getInstance().getPluginByPackage(SdkManager.getPackageNameField(controller));
                    if (ext != null) {
                        info.setUid(ext.getPackageOrId());
                    }
                }
                JumpCommand command = new JumpCommand(activity, 49, info.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                // Returning here skips the direct answer below, so the callback stays in the
                // sign-pay map instead of being called now.
                return;
            }
            callback.onSignPayResult(code, null);
        } else {
            SdkManager.setPendingAction(controller, 5);
            SdkManager.setPendingActivity(controller, activity);
            SdkManager.setPendingSignPayInfo(controller, info);
            SdkManager.setPendingSignPayCallback(controller, callback);
            SdkManager.showProgressDialog(controller, activity);
        }
    }
}
