package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's native express (template) ad (not part of this project), for the native-express
 * manager that hands it a UnifiedVivoNativeExpressAdListener. A load answers ready on the main thread with a
 * placeholder VivoNativeExpressView (failed while StandIn.answerFailed(true)).
 */
public class UnifiedVivoNativeExpressAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    /**
     * No request is made in this stub, so every load succeeds with a placeholder unless failing is
     * set; the vivo SDK fetches the ad from its server, and the load can fail there.
     */
    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.failing()) {
                    listener.onAdFailed(new VivoAdError(StandIn.FAIL_CODE, StandIn.failMessage(params.getPositionId())));
                } else {
                    listener.onAdReady(new VivoNativeExpressView(activity, listener));
                }
            }
        });
    }
}
