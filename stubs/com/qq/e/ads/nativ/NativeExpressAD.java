package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.vivo.mobilead.unified.base.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native express (template) ad loader (com.qq.e, not in this project). Nothing is fetched:
 * a load answers on the main thread with the asked number of placeholder views (NativeExpressADView), or with no ad
 * (code StandIn.FAIL_CODE) while a test has called StandIn.answerFailed(true).
 */
public class NativeExpressAD {

    private static final String TAG = "NativeExpressAD";

    private final Context context;
    private final ADSize adSize;
    private final String positionId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String positionId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.positionId = positionId;
        this.listener = listener;
    }

    /** The token is the bidding result that picks the ad; the stand-in has one kind of ad and only logs it. */
    public NativeExpressAD(Context context, ADSize adSize, String positionId, NativeExpressADListener listener,
            String token) {
        this(context, adSize, positionId, listener);
        Log.i(TAG, "load for token " + token);
    }

    public void setVideoOption(VideoOption videoOption) {
        // The option only goes to logcat here; in the SDK it sets how the loaded video ads play.
        Log.i(TAG, "video option " + videoOption);
    }

    public void loadAD(final int count) {
        // Nothing is requested here, unlike the SDK, which fetches ads for positionId from its
        // server.
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.failing()) {
                    listener.onNoAD(new AdError(StandIn.FAIL_CODE, StandIn.failMessage(positionId)));
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(context, adSize, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }

    public interface NativeExpressADListener {

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderSuccess(NativeExpressADView adView);

        void onRenderFail(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);

        void onNoAD(AdError adError);
    }
}
