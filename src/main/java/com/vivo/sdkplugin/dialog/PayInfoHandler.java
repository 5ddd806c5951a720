/*
 * Receives the pay info requested by PayConfirmListener and passes it to the channel's pay call. A
 * null result fails verification with code 105 and cancels the exit-confirm dialog. Otherwise the
 * dialog's activity is used to start payment, and PayResultHandler receives the outcome.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayInfo;

import app.crypto.strings.XorDecoder;

import com.vivo.sdkplugin.pay.PayInfoCallback;
import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.account.InitManager;
import app.log.AppLog;

public class PayInfoHandler implements PayInfoCallback {
    public final PayConfirmListener owner;

    public PayInfoHandler(PayConfirmListener payConfirmListener) {
        this.owner = payConfirmListener;
    }

    @Override
    public void onPayInfo(VivoPayInfo vivoPayInfo) {
        // Checked first so that a failed lookup cancels the dialog instead of starting payment.
        if (vivoPayInfo == null) {
            AuthenticFlow.getInstance().onVerifyFailed(105);
            this.owner.dialog.cancel();
            return;
        }
        Activity activity = (Activity) this.owner.dialog.getActivity();
        AppLog.log(XorDecoder.decode(new byte[]{}, 226), XorDecoder.decode(new byte[]{}, 37));
        InitManager.getInstance().getChannel().pay(activity, vivoPayInfo, new PayResultHandler(this));
    }
}
