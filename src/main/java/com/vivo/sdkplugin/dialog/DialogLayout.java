/*
 * Builds a rounded white dialog body entirely in code as a vertical stack of title, message and a
 * row of two equal-width buttons. Callers set the texts and actions through the package-visible
 * fields. The style given at construction only decides whether the left button shows, and
 * createLayoutParams gives the size a hosting parent should use.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 代码构建的对话框内容：标题、消息、按钮行（取消在左，确认在右）
 */
public class DialogLayout extends LinearLayout {

    /**
     * Fixed at construction: SINGLE_BUTTON hides the left button, TWO_BUTTONS keeps both.
     */
    public enum Style {
        SINGLE_BUTTON,
        TWO_BUTTONS
    }

    final TextView titleView;
    final TextView messageView;
    final Button negativeButton;
    final Button positiveButton;

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        // dp truncates toward zero, so at density 2.75 this is 55 px and the 12 dp bottom padding
        // is 33 px.
        int padding = dp(20);
        setPadding(padding, padding, padding, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        titleView = new TextView(context);
        titleView.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.rgb(0x55, 0x55, 0x55));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams messageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        messageParams.bottomMargin = dp(16);
        addView(messageView, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        // Width 0 with weight 1 on both splits the row evenly; a GONE left button takes no space,
        // so the right button then fills the whole row.
        buttons.addView(negativeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (style == Style.SINGLE_BUTTON) {
            negativeButton.setVisibility(View.GONE);
        }
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 300 dp wide and as tall as the content, for example 825 px wide at density 2.75.
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
