package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;

/**
 * Stand-in for the vivo ad SDK's end-card dialog (not part of this project): the ad's title and app (name,
 * developer, version) with a "close" button, full screen or as a plain dialog. Its Listener hears when it shows and
 * when it is dismissed.
 */
public class EndCardDialog extends Dialog {

    /** Hears the dialog shown and dismissed. */
    public interface Listener {

        void onShow();

        void dismiss();
    }

    private final AdInfo adInfo;

    public EndCardDialog(Context context, AdInfo adInfo, String sourceAppend) {
        super(context);
        this.adInfo = adInfo;
    }

    public void setListener(final Listener listener) {
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });
    }

    public void show(boolean fullScreen) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        StringBuilder info = new StringBuilder(String.valueOf(adInfo.getTitle()));
        AdAppInfo app = adInfo.getAppInfo();
        if (app != null) {
            info.append('\n').append(app.getName()).append('\n').append(app.getDeveloper()).append('\n')
                    .append(app.getVersionName());
        }
        text.setText(info);
        content.addView(text);
        Button close = new Button(context);
        close.setText("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(close);
        setContentView(content);
        if (fullScreen && getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        show();
    }
}
