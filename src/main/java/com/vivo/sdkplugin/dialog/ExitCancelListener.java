/*
 * Handles the exit-confirm dialog's negative button. It reports an event, cancels the dialog, and
 * then reports verification failure code 106 to the shared authentication flow.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.account.AuthenticFlow;

public class ExitCancelListener implements View.OnClickListener {
    public final PayDialog.ExitConfirmDialog owner;

    public ExitCancelListener(PayDialog.ExitConfirmDialog exitConfirmDialog) {
        this.owner = exitConfirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        PayDialog.reportEvent(this.owner.getContext(), StringDecryptor.decrypt(new byte[]{}, 222), StringDecryptor.decrypt(new byte[]{}, 26));
        this.owner.cancel();
        // The failure is reported after cancel(), the reverse of CancelClickListener, which
        // reports first.
        AuthenticFlow.getInstance().onVerifyFailed(106);
    }
}
