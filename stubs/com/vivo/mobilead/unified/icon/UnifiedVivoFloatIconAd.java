package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's float-icon ad (not part of this project). A load answers ready on the main thread
 * (failed while StandIn.answerFailed(true)). showAd puts a 56dp orange placeholder into the activity's content at
 * x,y and answers shown; a click on it answers clicked, its "x" button removes it and answers closed. destroy
 * removes it without an answer.
 */
public class UnifiedVivoFloatIconAd {

    private static final int COLOUR = 0xFFFF9800;

    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View view;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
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

    public void showAd(Activity activity, int x, int y) {
        final FrameLayout icon = StandIn.view(activity, COLOUR);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        StandIn.button(icon, "x", Gravity.TOP | Gravity.END, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandIn.remove(icon);
                listener.onAdClose();
            }
        });
        int size = StandIn.dp(activity, 56);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(icon, layoutParams);
        view = icon;
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            StandIn.remove(view);
            view = null;
        }
    }
}
