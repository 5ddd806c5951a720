package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * Stand-in for the vivo ad SDK's wrapper of a third-party template ad (not part of this project): a
 * VivoNativeExpressView that shows the third-party ad view. Its events reach the app through the adapter that made
 * it.
 */
public class TencentExpressView extends VivoNativeExpressView {

    public TencentExpressView(Context context, NativeExpressADView adView, String adId, String requestId,
            String positionId, boolean videoAutoPlay) {
        super(context);
        addView(adView);
        Log.i("TencentExpressView", "ad " + adId + " of request " + requestId + " at " + positionId
                + (videoAutoPlay ? ", video plays by itself" : ""));
    }
}
