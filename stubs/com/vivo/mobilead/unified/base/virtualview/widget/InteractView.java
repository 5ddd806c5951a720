package com.vivo.mobilead.unified.base.virtualview.widget;

import android.util.Log;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.virtualview.InteractListener;

/**
 * Stand-in for the vivo ad SDK's template interaction widget (not part of this project), which asks the user to
 * shake or slide the phone. The sensor interaction is not rebuilt: the widget is an empty view that takes its
 * "interactType" attribute, its listener and ad, and never reports an interaction; its sensor readings stay 0.
 * pause, resume and stop are logged.
 */
public class InteractView extends NativeViewBase {

    private static final String TAG = "InteractView";
    private static final int KEY_INTERACT_TYPE = "interactType".hashCode();

    private String interactType;
    private InteractListener listener;

    public InteractView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == KEY_INTERACT_TYPE) {
            interactType = value;
            return true;
        }
        return false;
    }

    public String getInteractType() {
        return interactType;
    }

    public void setListener(InteractListener listener) {
        this.listener = listener;
    }

    public void bind(AdInfo adInfo, ViewBase area) {
        Log.i(TAG, "interaction " + interactType + " for ad " + (adInfo == null ? null : adInfo.getAdId())
                + ", listener " + listener + ": no sensor interaction in the stand-in");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void stop() {
        Log.i(TAG, "stop");
    }

    public double getSensorX() {
        return 0;
    }

    public double getSensorY() {
        return 0;
    }

    public double getSensorZ() {
        return 0;
    }
}
