/*
 * Adds a horizontal bar to the top of the activity's content frame. The bar shows the installed
 * app's label and an open button. The button launches the package if it has a launch intent, then
 * dismisses the bar in either case. dismiss may be called at any time and more than once.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.sdk.common.display.DensityUtil;

/**
 * The tip shown over the top of the activity once a watched app has been installed: its name, and a button that
 * opens it (and closes the tip).
 */
public class InstallTipView {
    private final Activity activity;
    private LinearLayout view;

    public InstallTipView(Activity activity) {
        this.activity = activity;
    }

    public void show(final String packageName, String label) {
        // Without the content frame nothing is shown and view keeps its previous value.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        int pad = DensityUtil.dp2px(activity, 10);
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xE6222222);
        view.setPadding(pad, pad, pad, pad);

        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText(label + " 已安装完成");
        // Zero width with weight 1 lets the label take all the room left over, keeping the button
        // at its natural width on the right.
        view.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView open = new TextView(activity);
        open.setText("打开");
        open.setTextColor(Color.WHITE);
        open.setBackgroundColor(0xFF2E7DF6);
        open.setPadding(pad, pad / 2, pad, pad / 2);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage gives null when the package has no launcher entry, and
                // then only the bar is closed.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    activity.startActivity(intent);
                }
                dismiss();
            }
        });
        view.addView(open);

        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void dismiss() {
        // Removes the bar only while it is still attached; clearing view afterwards makes repeated
        // calls do nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
