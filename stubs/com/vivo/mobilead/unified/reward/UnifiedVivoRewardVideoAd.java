package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's reward video ad (not part of this project). A load answers ready on the main thread
 * (failed while StandIn.answerFailed(true)). showAd covers the activity's content with a green placeholder and
 * answers shown and video started; a click on it answers clicked. The video ends right after (next main-thread
 * turn): completed, reward verified, then the placeholder is removed and closed is answered.
 */
public class UnifiedVivoRewardVideoAd {

    private static final int COLOUR = 0xFF388E3C;

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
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

    public void showAd(Activity activity) {
        final MediaListener media = mediaListener;
        final FrameLayout view = StandIn.view(activity, COLOUR);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        StandIn.cover(activity, view);
        listener.onAdShow();
        if (media != null) {
            media.onVideoStart();
        }
        // The stub ends the video on the next main-thread turn and always verifies the reward; the
        // vivo SDK plays a real video and rewards only once its reward condition is met.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (media != null) {
                    media.onVideoCompletion();
                }
                listener.onRewardVerify();
                StandIn.remove(view);
                listener.onAdClose();
            }
        });
    }
}
