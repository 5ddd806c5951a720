package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for the vivo ad SDK's template holder (not part of this project): the virtual-view context and the view
 * that shows the ad's template (an IContainer, e.g. com.vivo.advv...core.Container).
 */
public class AdContainer {

    private final VafContext vafContext;
    private final View view;

    public AdContainer(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }
}
