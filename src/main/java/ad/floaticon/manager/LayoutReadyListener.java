/*
 * Passes a rendered ad layout back to the controller. When the host view is ready, it sends that
 * view, its clickable views and layout params for registration with this AdInfo's response.
 */
package ad.floaticon.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.sdk.model.AdInfo;
import ad.sdk.model.ActivityHolder;

import java.util.List;

public class LayoutReadyListener implements AdInfo.LayoutCallback {
    private final NativeAdLoadListener loadListener;
    private final AdInfo adInfo;
    LayoutReadyListener(NativeAdLoadListener loadListener,AdInfo adInfo){
        this.loadListener = loadListener;
        this.adInfo = adInfo;
    }
    @Override
    public void onLayoutReady(ActivityHolder holder, List<View> views, FrameLayout.LayoutParams params) {
        // The holder's view is cast to ViewGroup, so it must be one or the cast fails.
        loadListener.controller.registerView((ViewGroup) holder.getView(), views, loadListener.adItem, params, adInfo);
    }
}
