package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's banner ad (not part of this project). A load answers ready on the main thread with a
 * green placeholder view 56dp high (failed while StandIn.answerFailed(true)). Once the view is on screen it answers
 * shown; a click answers clicked, its "close" button takes it off screen and answers closed. destroy takes it off
 * screen without an answer.
 */
public class UnifiedVivoBannerAd {

    private static final int COLOUR = 0xFF388E3C;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private FrameLayout view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.failing()) {
                    listener.onAdFailed(new VivoAdError(StandIn.FAIL_CODE, StandIn.failMessage(params.getPositionId())));
                    return;
                }
                final FrameLayout banner = StandIn.view(activity, COLOUR);
                banner.setMinimumHeight(StandIn.dp(activity, 56));
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                StandIn.button(banner, "close", Gravity.TOP | Gravity.END, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StandIn.remove(banner);
                        listener.onAdClose();
                    }
                });
                StandIn.whenShown(banner, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
                    }
                });
                view = banner;
                listener.onAdReady(banner);
            }
        });
    }

    public void destroy() {
        if (view != null) {
            StandIn.remove(view);
            view = null;
        }
    }
}
