/*
 * Builds its two children in code: a square 24 dp coloured view followed by a text view, laid out
 * left to right and centred vertically. Callers style the title through getTitleView or
 * setTextColor and tint the square through bindIconButton.
 */
package com.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.sdk.common.display.DensityUtil;

/**
 * A bar of a coloured icon button and a title (the splash ad's action button).
 */
public class TitleBar extends LinearLayout {

    private final View iconButton;
    private final TextView titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One size drives both the square and the title's side padding: at density 3, 24 dp is 72
        // px, and the padding is 24 px on each side.
        int size = DensityUtil.dpToPx(context, 24);
        iconButton = new View(context);
        addView(iconButton, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setPadding(size / 3, 0, size / 3, 0);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the view itself, so callers can set its text and style directly.
     */
    public TextView getTitleView() {
        return titleView;
    }

    /** Colours the icon button. */
    public void bindIconButton(int color) {
        iconButton.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
