package com.vivo.advv.vaf.virtualview.core;

/**
 * Stand-in for the vivo virtual-view engine's native-view contract (com.vivo.advv, not part of this project): the
 * measure and layout calls the engine makes on a native view.
 */
public interface IView {

    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
