/*
 * Turns any cancel of the dialog it is registered on into a call to the owning PayDialog's
 * handleFailure, and holds that dialog for as long as the listener lives.
 */
package com.vivo.sdkplugin.dialog;

import android.content.DialogInterface;

public class PayDialogCancelListener implements DialogInterface.OnCancelListener {
    public final PayDialog owner;

    public PayDialogCancelListener(PayDialog payDialog) {
        this.owner = payDialog;
    }

    // 各取消路径已回调各自的错误码，这里只关闭页面
    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        this.owner.handleFailure();
    }
}
