package com.vivo.advv.vaf.virtualview.core;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.event.EventData;

/**
 * Stand-in for the vivo virtual-view engine's container view (com.vivo.advv, not part of this project): shows a
 * template, a tree of ViewBase built in code (the engine's template loader is not rebuilt). It ends each view's
 * parsing (scale 1), shows the root's Android view, and sends a click on a view that has an action to the
 * context's event handlers for clicks (type 0), placed at the view's centre.
 */
public class Container extends FrameLayout implements IContainer {

    private static final int EVENT_CLICK = 0;

    private final VafContext vafContext;
    private final ViewBase root;

    public Container(VafContext vafContext, ViewBase root) {
        super(vafContext.forViewConstruction());
        this.vafContext = vafContext;
        this.root = root;
        prepare(root);
        View view = root.getNativeView();
        if (view != null) {
            addView(view);
        }
    }

    private void prepare(final ViewBase view) {
        view.onParseValueFinished(1f);
        final View nativeView = view.getNativeView();
        if (nativeView != null && view.getAction() != null) {
            nativeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int x = v.getWidth() / 2;
                    int y = v.getHeight() / 2;
                    vafContext.getEventManager().emitter(EVENT_CLICK,
                            new EventData(view, Container.this, v, location[0] + x, location[1] + y, x, y));
                }
            });
        }
        for (ViewBase child : view.getChildren()) {
            prepare(child);
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return root;
    }
}
