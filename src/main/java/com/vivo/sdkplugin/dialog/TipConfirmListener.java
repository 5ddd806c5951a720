/*
 * Handles the confirm tap of a tip dialog: it dismisses the dialog first and then finishes the
 * activity hosting it, so both go away on the same tap.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.view.View;

public class TipConfirmListener implements View.OnClickListener {
    public final TipDialog.TipContentDialog owner;

    public TipConfirmListener(TipDialog.TipContentDialog tipContentDialog) {
        this.owner = tipContentDialog;
    }

    // 确认后关闭提示和承载它的页面
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.owner.dismiss();
        ((Activity) this.owner.getActivity()).finish();
    }
}
