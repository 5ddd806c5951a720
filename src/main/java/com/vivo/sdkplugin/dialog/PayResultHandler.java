/*
 * Receives the pay result and reports it to the shared AuthenticFlow, then finishes the activity
 * that hosts the dialog, reached through the owner chain.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;

import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

public class PayResultHandler implements VivoPayCallback {
    public final PayInfoHandler owner;

    public PayResultHandler(PayInfoHandler payInfoHandler) {
        this.owner = payInfoHandler;
    }

    // 支付成功即校验通过，否则以支付结果码结束校验，然后关闭页面
    @Override
    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
        // Only code 0 counts as success; any other code, positive or negative, is passed on
        // unchanged as the failure code.
        if (code == 0) {
            AuthenticFlow.getInstance().onVerifySuccess();
        } else {
            AuthenticFlow.getInstance().onVerifyFailed(code);
        }
        ((Activity) this.owner.owner.dialog.getActivity()).finish();
    }
}
