/*
 * Handles the retry dialog's positive button by reporting an event and opening a market page or
 * browser through AppUtils. The dialog's clicked flag makes this run at most once per dialog;
 * later taps return at once.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.vivo.unionsdk.utils.AppUtils;

public class RetryClickListener implements View.OnClickListener {
    public final PayDialog.RetryDialog owner;

    public RetryClickListener(PayDialog.RetryDialog retryDialog) {
        this.owner = retryDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.owner.clicked) {
            return;
        }
        this.owner.clicked = true;
        PayDialog.reportEvent(this.owner.getContext(), StringDecryptor.decrypt(new byte[]{}, 254), StringDecryptor.decrypt(new byte[]{}, 203));
        AppUtils.openMarketOrBrowser((Activity) this.owner.getActivity(), XorDecoder.decode(new byte[]{}, 221));
    }
}
