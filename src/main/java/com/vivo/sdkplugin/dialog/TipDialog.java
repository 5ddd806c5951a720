/*
 * Shows a one-button tip whose message comes from the params map, with a default text when that
 * entry is empty. The host's onCreate builds a TipContentDialog and shows it right away. The inner
 * dialog uses a single-button layout on a transparent window and ignores back presses, while the
 * host reports back as handled; the confirm button is wired to TipConfirmListener.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.vivo.unionsdk.ui.BaseDialog;
import app.log.AppLog;

import java.util.Map;

public class TipDialog extends BaseDialog {
    public TipDialog(Activity activity, Map params) {
        super(activity, params);
    }

    public static class TipContentDialog extends CommonDialog {
        /**
         * Not final because initViews replaces a null or empty value with the default text.
         */
        public String text;

        public TipContentDialog(Context context, String text) {
            super(context);
            this.text = text;
            initViews();
        }

        @Override
        public void onCreate() {
            // Replaces the superclass setup entirely, with no super.onCreate call; the
            // single-button layout is set as content and then stored in contentLayout.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout layout = new DialogLayout(context, DialogLayout.Style.SINGLE_BUTTON);
            setContentView(layout, layout.createLayoutParams());

            contentLayout = layout;
        }

        @Override
        public void onBackPressed() {
            // ignore
        }

        public void initViews() {
            setTitle(StringDecryptor.decrypt(new byte[]{}, 243));
            // TextUtils.isEmpty is true for both null and an empty string, such as a missing
            // params entry.
            if (TextUtils.isEmpty(text)) {
                text = XorDecoder.decode(new byte[]{}, 231);
            }
            setMessage(text);

            // The padding is skipped if the message view is not a TextView. Only the left side
            // gets 16 dp, converted by display density; for example, density 2.0 gives 32 px.
            View v = getMessageView();
            if (v instanceof TextView) {
                ((TextView) v).setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }

            getPositiveButton(StringDecryptor.decrypt(new byte[]{}, 52)).setOnClickListener(new TipConfirmListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        super.initViews();
        AppLog.log(XorDecoder.decode(new byte[]{}, 249), StringDecryptor.decrypt(new byte[]{}, 43));
    }

    @Override
    public boolean isBackHandled() {
        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 155), StringDecryptor.decrypt(new byte[]{}, 105));
        // Always true, unlike PayDialog, which defers to BaseDialog.
        return true;
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String text = (String) params.get(StringDecryptor.decrypt(new byte[]{}, 241));
        // The constructor has already run initViews, so the text and button are set before show;
        // no reference to the dialog is kept after this.
        TipContentDialog dialog = new TipContentDialog(activity, text);
        dialog.show();
    }
}
