/*
 * Runs an AssetCheckTask in the background only when SdkManager reports self-check mode; otherwise
 * start does nothing.
 */
package com.vivo.unionsdk.check;

import android.content.Context;

import com.vivo.unionsdk.account.SdkManager;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ScanStarter {
    public static void start(final Context ctx) {
        if (SdkManager.getInstance().isSelfCheck()) {
            AppLog.d(XorDecoder.decode(new byte[]{},238),StringDecryptor.decrypt2(new byte[]{},45));

            AssetCheckTask task = new AssetCheckTask(ctx);
            // The single null argument is passed on to the task's background method.
            task.execute(new Void[]{null});
        }
    }
}
