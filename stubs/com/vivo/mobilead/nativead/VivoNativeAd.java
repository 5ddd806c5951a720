package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.StandIn;

import java.util.Collections;

/**
 * Stand-in for the vivo ad SDK's native (self-rendered) ad (not part of this project). A load answers on the main
 * thread with one NativeResponse built from the position id (no ad while StandIn.answerFailed(true)).
 */
public class VivoNativeAd {

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.failing()) {
                    listener.onNoAD(new AdError(StandIn.FAIL_CODE, StandIn.failMessage(params.getPositionId())));
                } else {
                    listener.onADLoaded(Collections.singletonList(new NativeResponse(params.getPositionId(), listener)));
                }
            }
        });
    }
}
