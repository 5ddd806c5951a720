package com.vivo.mobilead.unified.base.virtualview;

import com.vivo.ad.model.AdInfo2;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the vivo ad SDK's listener of a template's interaction widgets (not part of this project): an
 * interaction (shake, slide) started, succeeded or failed, or a view of the template was clicked.
 */
public interface InteractListener {

    void onInteractStart();

    void onInteractSuccess();

    void onInteractFail();

    void onViewClick(ViewBase viewBase, boolean autoDL, String clickInfo, int rawX, int rawY, int x, int y);

    void onViewClick(ViewBase viewBase, boolean autoDL, String clickInfo, int type, double value, int rawX, int rawY,
            int x, int y);

    void onViewClick(ViewBase viewBase, AdInfo2 adInfo2, boolean autoDL);
}
