package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the vivo ad SDK's ad text (not part of this project): a TextView that tells its
 * OnADWidgetClickListener of each click with where it was touched (never after a timeout: the stand-in has none).
 */
public class AdTextView extends TextView {

    private OnADWidgetClickListener listener;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    @SuppressLint("ClickableViewAccessibility")
    public AdTextView(Context context) {
        super(context);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                x = (int) event.getX();
                y = (int) event.getY();
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, rawX, rawY, x, y, false);
                }
            }
        });
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.listener = listener;
    }
}
