/*
 * Callback under id 50202 that, on success, reads a result code from its parameters and logs it.
 * It then forwards a code to SdkManager.onSecretaryListener from the finally block. Nothing is
 * forwarded when success is false.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;

import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ReportCallback extends Callback {

    public ReportCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        if (success) {
            // 103 is the starting value, and the catch replaces it with 104 if reading or parsing
            // throws.
            int rc = 103;
            try {
                String rcStr = getParam(XorDecoder.decode(new byte[]{}, 203));
                String rcDescription = getParam(XorDecoder.decode(new byte[]{}, 203));
                AppLog.d(XorDecoder.decode(new byte[]{}, 208), XorDecoder.decode(new byte[]{}, 45) + rcStr + StringDecryptor.decrypt2(new byte[]{}, 96) + rcDescription);
                // Integer.valueOf("12") gives 12, while a null or non-numeric value throws
                // NumberFormatException, so 104 is sent instead.
                rc = Integer.valueOf(rcDescription);
            } catch (Exception e) {
                rc = 104;
                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 220), XorDecoder.decode(new byte[]{}, 74) + e);
            } finally {
                SdkManager.getInstance().onSecretaryListener(rc);
            }
        }
    }
}
