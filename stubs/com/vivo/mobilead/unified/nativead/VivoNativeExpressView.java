package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the vivo ad SDK's rendered native express ad view (not part of this project): a teal placeholder at
 * least 80dp high. Once on screen it answers shown; a click answers clicked, its "close" button answers closed.
 * destroy takes it off screen. It plays no video, so its media listener is never called.
 */
public class VivoNativeExpressView extends FrameLayout {

    private static final int COLOUR = 0xFF00796B;

    /** A view that shows another ad view (a third-party template ad), whose events reach the app otherwise. */
    protected VivoNativeExpressView(Context context) {
        super(context);
    }

    VivoNativeExpressView(Context context, final UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        setBackgroundColor(COLOUR);
        setMinimumHeight(StandIn.dp(context, 80));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(VivoNativeExpressView.this);
            }
        });
        StandIn.button(this, "close", Gravity.TOP | Gravity.END, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClose(VivoNativeExpressView.this);
            }
        });
        StandIn.whenShown(this, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(VivoNativeExpressView.this);
            }
        });
    }

    /**
     * The media listener is dropped in this stub, unlike the vivo SDK, which reports a video
     * template ad's playback events to it.
     */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void destroy() {
        StandIn.remove(this);
    }
}
