package com.vivo.advv.vaf.virtualview.event;

import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the vivo virtual-view engine's event (com.vivo.advv, not part of this project): the virtual view it
 * happened on, the container that shows it, the view's native view, and where it happened (on screen and in the
 * view).
 */
public class EventData {

    public final ViewBase mVB;
    public final IContainer mContainer;
    public final View mView;
    public final int rawX;
    public final int rawY;
    public final int x;
    public final int y;

    public EventData(ViewBase vb, IContainer container, View view, int rawX, int rawY, int x, int y) {
        this.mVB = vb;
        this.mContainer = container;
        this.mView = view;
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
    }
}
