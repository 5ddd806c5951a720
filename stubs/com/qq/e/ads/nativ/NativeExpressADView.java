package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.StandIn;

/**
 * Stand-in for the ad SDK's rendered native express ad view (com.qq.e, not in this project): an amber placeholder,
 * as wide as its ADSize asks (full width for -1) and at least 80dp high. render answers rendered on the main thread;
 * once on screen it answers exposed, a click answers clicked and its "close" button answers closed. destroy takes it
 * off screen.
 */
public class NativeExpressADView extends FrameLayout {

    private static final int COLOUR = 0xFFFFA000;

    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize adSize, final NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(COLOUR);
        setMinimumHeight(StandIn.dp(context, 80));
        if (adSize != null && adSize.getWidth() > 0) {
            setMinimumWidth(StandIn.dp(context, adSize.getWidth()));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked(NativeExpressADView.this);
            }
        });
        StandIn.button(this, "close", Gravity.TOP | Gravity.END, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClosed(NativeExpressADView.this);
            }
        });
        StandIn.whenShown(this, new Runnable() {
            @Override
            public void run() {
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void render() {
        // Rendering here always succeeds, unlike the SDK's view, which can answer onRenderFail.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        StandIn.remove(this);
    }
}
