package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/**
 * Stand-in for the vivo virtual-view engine's view shown by an Android view of its own (com.vivo.advv, not part of
 * this project): a subclass sets __mNative in its constructor.
 */
public class NativeViewBase extends ViewBase {

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }
}
