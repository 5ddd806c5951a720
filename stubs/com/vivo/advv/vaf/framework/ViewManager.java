package com.vivo.advv.vaf.framework;

import android.content.Context;

/**
 * Stand-in for the vivo virtual-view engine's view manager (com.vivo.advv, not part of this project), for its unit
 * conversion: rp is a unit of a 750-wide design, scaled to this screen's width.
 */
public class ViewManager {

    private static final int DESIGN_WIDTH = 750;

    private final Context context;

    ViewManager(Context context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        return (int) Math.round(rp * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }
}
