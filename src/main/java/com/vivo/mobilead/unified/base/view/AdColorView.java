/*
 * Wraps a ColorRenderer as the native view of a virtual-view node, so a template can paint a solid
 * colour and callers can round its corners. The framework creates instances through Builder. An
 * integer attribute with the matching key stores the colour and sends it to the renderer at once,
 * and onParseValueFinished sends the stored colour again once parsing ends.
 */
package com.vivo.mobilead.unified.base.view;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.crypto.strings.XorDecoder;

/**
 * 简单的颜色渲染
 */
public class AdColorView extends NativeViewBase {

    /**
     * The starting colour is parsed from a decoded string at construction and stays in use until
     * the integer colour attribute replaces it.
     */
    private int backgroundColor = Color.parseColor(XorDecoder.decode(new byte[]{}, 139));

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdColorView(context, viewCache);
        }
    }

    private ColorRenderer renderer;


    public AdColorView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        renderer = new ColorRenderer(context.forViewConstruction());
        this.__mNative = renderer;

    }

    public void setCornerRadius(float radius) {
        renderer.setCornerRadius(radius);
    }

    @Override
    public void onParseValueFinished(float scale) {
        super.onParseValueFinished(scale);

        renderer.setBackgroundColor(this.backgroundColor);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            // This key is only checked when the base class did not claim it; the colour is stored
            // and also applied to the renderer straight away.
            if (94842723 == key) {
                this.backgroundColor = value;
                renderer.setBackgroundColor(backgroundColor);
                succ = true;
            }
        }
        return succ;
    }

}
