/*
 * Paints one colour, with rounded corners, as a native View for the virtual-view engine. It does
 * this by routing the IView measure and layout calls straight to the View's own methods.
 * setBackgroundColor and setCornerRadius change the paint or the radius and redraw. onDraw fills
 * the view's current size each frame.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IView;

/**
 * The native view of AdColorView: fills its bounds with one colour, with rounded corners.
 */
public class ColorRenderer extends View implements IView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public ColorRenderer(Context context) {
        super(context);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    /**
     * Overridden to set the paint colour instead of a View background, so the colour is drawn
     * through onDraw with the corner radius.
     */
    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is refilled each draw from the current size, so resizing needs no extra
        // bookkeeping, and reusing it avoids allocating in onDraw.
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    /**
     * Calls the View's onMeasure directly, so the measured size comes from the default View rules
     * for the given specs.
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }
}
