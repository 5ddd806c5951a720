package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's interstitial ad (not part of this project). A load (picture or video) answers ready
 * on the main thread (failed while StandIn.answerFailed(true)). A show covers the activity's content with a
 * placeholder (blue for a picture, indigo for a video) and answers shown; a video also answers started and, right
 * after, completed. A click on the placeholder answers clicked; its "close" button removes it and answers closed.
 */
public class UnifiedVivoInterstitialAd {

    private static final int PICTURE_COLOUR = 0xFF1976D2;
    private static final int VIDEO_COLOUR = 0xFF3F51B5;

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load();
    }

    public void loadVideoAd() {
        load();
    }

    public void showAd() {
        show(activity, PICTURE_COLOUR);
    }

    public void showVideoAd(Activity activity) {
        show(activity, VIDEO_COLOUR);
        final MediaListener media = mediaListener;
        if (media != null) {
            media.onVideoStart();
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    media.onVideoCompletion();
                }
            });
        }
    }

    private void load() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.failing()) {
                    listener.onAdFailed(new VivoAdError(StandIn.FAIL_CODE, StandIn.failMessage(params.getPositionId())));
                } else {
                    listener.onAdReady();
                }
            }
        });
    }

    private void show(Activity activity, int colour) {
        final FrameLayout view = StandIn.view(activity, colour);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        StandIn.button(view, "close", Gravity.TOP | Gravity.END, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandIn.remove(view);
                listener.onAdClose();
            }
        });
        StandIn.cover(activity, view);
        listener.onAdShow();
    }
}
