/*
 * Handles the exit-confirm dialog's positive button by starting a payment request. It reports the
 * click, dismisses the dialog, builds a PayRequest2 from the authentication flow's current
 * parameters and sends it through the SDK manager. The reply goes to a PayInfoHandler, which
 * reaches back through this listener to the dialog's context and activity.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.vivo.sdkplugin.request.PayRequest2;
import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.account.SdkManager;

public class PayConfirmListener implements View.OnClickListener {
    public final PayDialog.ExitConfirmDialog dialog;

    public PayConfirmListener(PayDialog.ExitConfirmDialog exitConfirmDialog) {
        this.dialog = exitConfirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        PayDialog.reportEvent(this.dialog.getContext(), StringDecryptor.decrypt(new byte[]{}, 62), XorDecoder.decode(new byte[]{-118}, 186));
        this.dialog.dismiss();
        PayRequest2 payRequest2 = new PayRequest2();
        payRequest2.setParams(AuthenticFlow.getInstance().getParams());
        // The handler holds this listener so the dialog is still reachable when the pay info
        // arrives; the package name of the dialog's context is sent along with the request.
        SdkManager.getInstance().sendCommandWithListener(payRequest2, new PayInfoHandler(this), this.dialog.getContext().getPackageName());
    }
}
