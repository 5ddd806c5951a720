package com.vivo.ad.dialog.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's ad-info popup (not part of this project): a dialog with the ad's title and its app's
 * name, developer and version, shown at a gravity (48 top, 80 bottom, 17 centre) moved down by the offset in pixels;
 * a tap on it dismisses it.
 */
public class PopupDialogBuilder {

    private final Context context;
    private AdInfo adInfo;
    private DialogInterface.OnShowListener onShowListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public PopupDialogBuilder(Context context) {
        this.context = context;
    }

    public PopupDialogBuilder setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    /** The report source of the popup's clicks; the stand-in reports none. */
    public PopupDialogBuilder setSourceAppend(String sourceAppend) {
        return this;
    }

    public PopupDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.onShowListener = listener;
        return this;
    }

    public PopupDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public void show(int gravity, float offset) {
        final Dialog dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        StringBuilder info = new StringBuilder();
        if (adInfo != null) {
            info.append(adInfo.getTitle());
            AdAppInfo app = adInfo.getAppInfo();
            if (app != null) {
                info.append('\n').append(app.getName()).append('\n').append(app.getDeveloper()).append('\n')
                        .append(app.getVersionName());
            }
        }
        text.setText(info);
        content.addView(text);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.setOnShowListener(onShowListener);
        dialog.setOnDismissListener(onDismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.y = Math.round(offset);
            window.setAttributes(params);
        }
        dialog.show();
    }
}
