/*
 * Chooses and shows the dialog for a pay-related verification step, based on a type value in the
 * params map. onCreate reports an event and builds either a RetryDialog or an ExitConfirmDialog;
 * any other type ends the flow with failure code 107 and shows nothing. The chosen dialog gets a
 * PayDialogCancelListener bound to this host and is kept in a field so initViews can release it.
 * Each inner dialog wires its buttons to separate listener classes, and its back press reports a
 * failure code to the shared AuthenticFlow, just as its negative button does (101 for retry, 106
 * for exit confirm).
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BaseDialog;
import app.log.AppLog;

import java.util.Map;

public class PayDialog extends BaseDialog {
    /**
     * Set by onCreate only for a known type and left null otherwise, which is why onCreate and
     * initViews both check it for null.
     */
    private CommonDialog dialog;

    public PayDialog(Activity activity, Map params) {
        super(activity, params);
    }

    /**
     * Shared by the inner dialogs and their listeners so that each report carries exactly one
     * label with its event id.
     */
    public static void reportEvent(Context context, String eventID, String label) {
        ReportHelper.reportEvent(context, eventID, new String[]{label});
    }

    public static class RetryDialog extends CommonDialog {
        public RetryDialog(Context context) {
            super(context);
            initViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), XorDecoder.decode(new byte[]{}, 15), StringDecryptor.decrypt(new byte[]{}, 88));
            AuthenticFlow.getInstance().onVerifyFailed(101);
        }

        /**
         * Called from the constructor, so the title, message and both buttons are set before the
         * dialog can be shown.
         */
        public void initViews() {
            setTitle(XorDecoder.decode(new byte[]{}, 161));
            setMessage(XorDecoder.decode(new byte[]{}, 41));
            getPositiveButton(StringDecryptor.decrypt(new byte[]{}, 76)).setOnClickListener(new RetryClickListener(this));
            getNegativeButton(XorDecoder.decode(new byte[]{}, 212)).setOnClickListener(new CancelClickListener(this));
            AppLog.log(XorDecoder.decode(new byte[]{}, 220), XorDecoder.decode(new byte[]{}, 106));
        }
    }

    public static class ExitConfirmDialog extends CommonDialog {

        public ExitConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            reportEvent(getContext(), XorDecoder.decode(new byte[]{}, 17), XorDecoder.decode(new byte[]{}, 243));
            AuthenticFlow.getInstance().onVerifyFailed(106);
        }

        public void initViews() {
            setTitle(XorDecoder.decode(new byte[]{}, 30));
            setMessage(XorDecoder.decode(new byte[]{}, 91));
            getPositiveButton(StringDecryptor.decrypt(new byte[]{}, 16)).setOnClickListener(new PayConfirmListener(this));
            getNegativeButton(StringDecryptor.decrypt(new byte[]{}, 175)).setOnClickListener(new ExitCancelListener(this));
            AppLog.log(XorDecoder.decode(new byte[]{}, 159), StringDecryptor.decrypt(new byte[]{}, 189));
        }
    }

    @Override
    public boolean isBackHandled() {
        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 42), StringDecryptor.decrypt(new byte[]{}, 30));
        return super.isBackHandled();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The value is cast straight to String, and String.valueOf below turns a missing entry
        // into the text "null", so the equals checks never see null.
        String type = (String) params.get(XorDecoder.decode(new byte[]{}, 2));
        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 203), XorDecoder.decode(new byte[]{}, 230) + type);
        String typeValue = String.valueOf(type);
        if (typeValue.equals(StringDecryptor.decrypt(new byte[]{}, 106))) {
            ReportHelper.reportEvent(activity, StringDecryptor.decrypt(new byte[]{}, 242), new String[0]);
            this.dialog = new RetryDialog(activity);
        } else if (typeValue.equals(StringDecryptor.decrypt(new byte[]{}, 194))) {
            ReportHelper.reportEvent(activity, StringDecryptor.decrypt(new byte[]{}, 99), new String[0]);
            this.dialog = new ExitConfirmDialog(activity);
        } else {
            // No dialog is created on this branch, so the show block below is skipped and the flow
            // ends with code 107.
            handleFailure();
            AuthenticFlow.getInstance().onVerifyFailed(107);
        }
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // The cancel listener is attached before show so it is in place for any cancel of the
            // shown dialog.
            dialog.setOnCancelListener(new PayDialogCancelListener(this));
            this.dialog.show();
        }
    }

    @Override
    public int getDialogType() {
        // Returns 1, the same value TipDialog returns.
        return 1;
    }

    @Override
    public void initViews() {
        super.initViews();
        AppLog.log(XorDecoder.decode(new byte[]{}, 229), XorDecoder.decode(new byte[]{}, 35));
        // Releases any dialog already stored by onCreate; the null check covers the case where
        // none was created.
        CommonDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.release();
        }
        // TextUtils.equals treats two nulls as equal and null against non-null as unequal; a match
        // ends the flow with code 102.
        if (TextUtils.equals((CharSequence) params.get(StringDecryptor.decrypt(new byte[]{}, 220)), XorDecoder.decode(new byte[]{}, 40))) {
            handleFailure();
            AuthenticFlow.getInstance().onVerifyFailed(102);
        }
    }
}
