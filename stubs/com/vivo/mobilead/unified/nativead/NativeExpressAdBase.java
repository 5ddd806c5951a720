package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdResult;

import java.util.UUID;

/**
 * Stand-in for the vivo ad SDK's base of its native express (template) ad adapters (not part of this project). It
 * holds the context, params, the report ids (position, a fresh request id, the ad id once known), when the load
 * started, and the app's listener, which the SDK core sets (not rebuilt here: it stays null unless that core part
 * is played). notifyResult renders the ad on success and tells the listener ready (with the view) or failed.
 */
public abstract class NativeExpressAdBase {

    /** The ids reports name. */
    public static class ReportInfo {
        public String positionId;
        public String requestId;
        public String adId;
    }

    protected Context context;
    protected AdParams adParams;
    protected ReportInfo reportInfo = new ReportInfo();
    protected UnifiedVivoNativeExpressAdListener adListener;
    protected VivoNativeExpressView expressView;
    protected long startTime;
    protected boolean videoAutoPlay;

    public NativeExpressAdBase(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        this.reportInfo.positionId = adParams == null ? null : adParams.getPositionId();
        this.reportInfo.requestId = UUID.randomUUID().toString();
        this.startTime = System.currentTimeMillis();
    }

    public abstract void loadAd();

    public abstract void onAdResponse(AdInfo adInfo, long loadAdTime);

    public abstract void renderAd();

    /** A width in dp for the ad: the asked one, at most the screen's; -1 (full width) when none is asked. */
    protected int convertWidth(Context context, int widthDp) {
        if (widthDp <= 0) {
            return -1;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int screenDp = (int) (context.getResources().getDisplayMetrics().widthPixels / density);
        return Math.min(widthDp, screenDp);
    }

    protected void notifyResult(AdResult result) {
        Log.i("NativeExpressAdBase", "result " + result);
        if (result.isSuccess()) {
            renderAd();
            if (adListener != null && expressView != null) {
                adListener.onAdReady(expressView);
            }
        } else if (adListener != null) {
            adListener.onAdFailed(new VivoAdError(result.getCode(), result.getMessage()));
        }
    }
}
