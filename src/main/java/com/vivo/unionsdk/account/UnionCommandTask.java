/*
 * Forwards a key/value command once login is ready. If an installed package's version code is
 * above 640, it stores the callback under the key and sends a union command carrying the pair.
 * Otherwise it answers the callback at once with a fixed result string and an empty third
 * argument. Before login is ready it does nothing and the callback is never called.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.AppUtils;

import app.crypto.strings.StringDecryptor;

public class UnionCommandTask implements Runnable {
    public final Context context;
    public final VivoCallback callback;
    public final String key;
    public final String value;

    public final SdkManager controller;

    public UnionCommandTask(SdkManager controller, Context context, VivoCallback callback, String key, String value) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(controller)) {
            int v = AppUtils.getPackageVersionCode(context,
                    StringDecryptor.decrypt2(
                            new byte[]{},
                            184)); // 获取版本号
            // Version 640 itself counts as too old here, unlike RealNameTask, which sends its
            // command at 640.
            if (v <= 640) {
                this.callback.onCallbackResult(this.key, StringDecryptor.decrypt2(
                                new byte[]{},
                                168),
                        "");
                return;
            }
            // Callbacks are keyed by command key, so a second command with the same key replaces
            // the earlier callback.
            SdkManager.getVivoCallbacks(controller).put(this.key, this.callback);
            VivoUnionCommand command = new VivoUnionCommand();
            command.setCommandParams(this.key, this.value);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }
}
