/*
 * Loads and shows one ad through the com.qq.e native express ad SDK for the base class's unified
 * native express flow. loadAd, or onAdResponse with a bidding token, calls loadNativeAd, which
 * builds a NativeExpressAD bound to nativeListener and requests one ad. onADLoaded keeps the first
 * view and renders it, and only onRenderSuccess reports success. renderAd then wraps that view in
 * a TencentExpressView, and the exposure, click and close callbacks forward only once that wrapper
 * exists. Each failure both notifies a failed AdResult and reports load statistics.
 */
package com.vivo.mobilead.unified.tencent;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.constant.platform.AdSource;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.strings.StringTable;
import com.vivo.mobilead.unified.base.view.express.TencentExpressView;
import com.vivo.mobilead.unified.nativead.NativeExpressAdBase;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdResult;
import com.vivo.mobilead.util.AdStatsReporter;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.List;

public class NativeExpressAdapter extends NativeExpressAdBase {


    public NativeExpressAdapter(Context context, AdParams adParams) {
        super(context, adParams);
    }

    /**
     * Set in onADLoaded and read by renderAd; holds the view from the most recent successful load.
     */
    private NativeExpressADView adView;
    private NativeExpressAD.NativeExpressADListener nativeListener = new NativeExpressAD.NativeExpressADListener() {

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null or empty list, or a null first entry, is treated as a failure with code
            // 402116.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                adView = list.get(0);
                // The load is not reported as a success yet; the outcome arrives later in
                // onRenderSuccess or onRenderFail.
                adView.render();
            } else {
                notifyResult(new AdResult().setMessage(StringDecryptor.decrypt2(new byte[]{}, 234)).setCode(402116)
                        .setSuccess(false).setSource(AdSource.TENCENT));
                AdStatsReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, XorDecoder.decode(new byte[]{}, 230), reportInfo.adId, 0, 1, 2, 402116, StringDecryptor.decrypt2(new byte[]{}, 55), AdSource.TENCENT, videoAutoPlay);
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            // This report passes 1, -10000 and an empty message where the failure paths pass 2, an
            // error code and a message.
            notifyResult(new AdResult().setSource(AdSource.TENCENT).setSuccess(true));
            AdStatsReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, XorDecoder.decode(new byte[]{}, 127), reportInfo.adId, 0, 1, 1, -10000, "", AdSource.TENCENT, videoAutoPlay);
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            notifyResult(new AdResult().setMessage(StringDecryptor.decrypt2(new byte[]{}, 209)).setCode(402116)
                    .setSuccess(false).setSource(AdSource.TENCENT));
            // This adView is the callback parameter, which hides the field of the same name.
            if (adView != null) {
                adView.destroy();
            }
            AdStatsReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, XorDecoder.decode(new byte[]{}, 33), reportInfo.adId, 0, 1, 2, 402116, StringDecryptor.decrypt2(new byte[]{}, 255), AdSource.TENCENT, videoAutoPlay);
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            // Before renderAd has created expressView, the app listener is not called, but the
            // exposure is still reported.
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdShow(expressView);
            }
            // Elapsed milliseconds from the base class's startTime to the exposure.
            long time = System.currentTimeMillis() - startTime;
            AdStatsReporter.reportExposure(StringDecryptor.decrypt2(new byte[]{}, 243), String.valueOf(AdSource.TENCENT), reportInfo.adId, reportInfo.requestId, reportInfo.positionId, time, 0, videoAutoPlay);
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClick(expressView);
            }
            AdStatsReporter.reportClick(XorDecoder.decode(new byte[]{}, 223), String.valueOf(AdSource.TENCENT), reportInfo.adId, reportInfo.requestId, reportInfo.positionId, 0, false, videoAutoPlay);
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            if (adListener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) adListener).onAdClose(expressView);
            }
        }

        // Leaving the application and overlay open or close events are ignored.
        @Override
        public void onADLeftApplication(NativeExpressADView adView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {

        }

        @Override
        public void onNoAD(AdError adError) {
            // With a null adError, the code stays -1 and the reason stays empty. The result gets
            // the code mapped by StringTable.parseCodeA, while the statistics get the raw SDK
            // code.
            int code = -1;
            String reason = "";
            if (adError != null) {
                code = adError.getErrorCode();
                reason = adError.getErrorMsg();
            }
            notifyResult(new AdResult().setMessage(reason).setCode(StringTable.parseCodeA(code)).setSuccess(false)
                    .setSource(AdSource.TENCENT));
            AdStatsReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId, XorDecoder.decode(new byte[]{}, 180), reportInfo.adId, 0, 1, 2, code, reason, AdSource.TENCENT, videoAutoPlay);
        }
    };

    @Override
    public void loadAd() {
        // The non-bidding path loads without a token.
        loadNativeAd((String) null);
    }

    @Override
    public void onAdResponse(AdInfo adInfo, long loadAdTime) {
        if (adInfo != null && adInfo.getBiddingInfo() != null) {
            try {
                // Set before loading, so the request report and all later reports carry true.
                this.videoAutoPlay = true;
                loadNativeAd(adInfo.getBiddingInfo().getToken());
            } catch (Exception e) {
                notifyResult(new AdResult().setMessage(StringDecryptor.decrypt2(new byte[]{}, 102)).setCode(402116)
                        .setSuccess(false).setSource(AdSource.TENCENT));
            }
        } else {
            // A missing AdInfo or missing bidding info fails at once, without any SDK request.
            notifyResult(new AdResult().setMessage(XorDecoder.decode(new byte[]{}, 242)).setCode(402116)
                    .setSuccess(false).setSource(AdSource.TENCENT));
        }
    }

    public void loadNativeAd(String extraInfo) {
        // A missing context, missing params or empty position ID fails before any SDK object is
        // created.
        if (context == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            notifyResult(new AdResult().setSource(AdSource.TENCENT).setCode(402116)
                    .setMessage(StringDecryptor.decrypt2(new byte[]{}, 94)).setSuccess(false));
            return;
        }

        int width = convertWidth(context, adParams.getNativeExpressWidth());
        ADSize adSize = new ADSize(-1, -2);  // 消息流模板广告
        // A positive converted width replaces the first size argument; zero or a negative width
        // keeps the default.
        if (width > 0) {
            adSize = new ADSize(width, -2);  // 支持固定的宽度
        }

        NativeExpressAD nativeExpressAD = null;
        // A non-empty token selects the constructor that takes the extra argument; otherwise the
        // plain constructor is used.
        if (!TextUtils.isEmpty(extraInfo)) {
            nativeExpressAD = new NativeExpressAD(context, adSize, adParams.getPositionId(), nativeListener, extraInfo);
        } else {
            nativeExpressAD = new NativeExpressAD(context, adSize, adParams.getPositionId(), nativeListener);
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // User control is enabled, audio starts muted, and the autoplay policy comes from the ad
        // params.
        builder.setEnableUserControl(true).setAutoPlayPolicy(adParams.getVideoPolicy()).setAutoPlayMuted(true);
        nativeExpressAD.setVideoOption(builder.build());
        // Requests one ad, which matches onADLoaded using only the first view. Results arrive
        // through nativeListener, and the request is reported right after the call.
        nativeExpressAD.loadAD(1);
        AdStatsReporter.reportRequest(reportInfo.positionId, reportInfo.requestId, StringDecryptor.decrypt2(new byte[]{}, 240), 1, 0, 1, AdSource.TENCENT, 1, videoAutoPlay);
    }


    @Override
    public void renderAd() {
        // If no ad has loaded yet, nothing is created and expressView keeps its previous value.
        if (adView != null) {
            expressView = new TencentExpressView(context, adView, reportInfo.adId,
                    reportInfo.requestId, reportInfo.positionId, videoAutoPlay);
        }
    }
}
