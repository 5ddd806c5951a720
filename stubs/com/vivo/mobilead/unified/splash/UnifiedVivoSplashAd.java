package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's splash ad (not part of this project). A load answers on the main thread with ready
 * and a purple placeholder view (failed while StandIn.answerFailed(true)). Once the caller puts the view on screen it
 * answers shown, and SHOW_MILLIS later time over; its "skip" button answers skipped instead. A click on the view
 * answers clicked.
 */
public class UnifiedVivoSplashAd {

    public static final long SHOW_MILLIS = 5000L;

    private static final int COLOUR = 0xFF7B1FA2;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private boolean ended;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /**
     * The stub makes no request, so a load always succeeds unless failing is set; the vivo SDK
     * fetches the splash ad from its server, and the load can fail there.
     */
    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.failing()) {
                    listener.onAdFailed(new VivoAdError(StandIn.FAIL_CODE, StandIn.failMessage(params.getPositionId())));
                } else {
                    listener.onAdReady(splashView());
                }
            }
        });
    }

    private View splashView() {
        final FrameLayout view = StandIn.view(activity, COLOUR);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        StandIn.button(view, "skip", Gravity.TOP | Gravity.END, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended) {
                    ended = true;
                    listener.onAdSkip();
                }
            }
        });
        StandIn.whenShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!ended) {
                            ended = true;
                            listener.onAdTimeOver();
                        }
                    }
                }, SHOW_MILLIS);
            }
        });
        return view;
    }
}
