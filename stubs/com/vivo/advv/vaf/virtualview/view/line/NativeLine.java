package com.vivo.advv.vaf.virtualview.view.line;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Stand-in for the vivo virtual-view engine's line (com.vivo.advv, not part of this project): a grey rule 1dp thick.
 */
public class NativeLine extends ViewBase {

    public NativeLine(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        View line = new View(context.forViewConstruction());
        line.setBackgroundColor(Color.GRAY);
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(1)));
        __mNative = line;
    }
}
