/*
 * Handles the retry dialog's negative button. It reports a click event, tells the shared
 * authentication flow that verification failed with code 101, and then cancels the dialog it was
 * built for.
 */
package com.vivo.sdkplugin.dialog;

import android.view.View;

import app.crypto.strings.XorDecoder;

import com.vivo.unionsdk.account.AuthenticFlow;

public class CancelClickListener implements View.OnClickListener {
    public final PayDialog.RetryDialog owner;

    public CancelClickListener(PayDialog.RetryDialog retryDialog) {
        this.owner = retryDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        PayDialog.reportEvent(this.owner.getContext(), XorDecoder.decode(new byte[]{}, 193), XorDecoder.decode(new byte[]{}, 96));
        AuthenticFlow.getInstance().onVerifyFailed(101);
        this.owner.cancel();
    }
}
