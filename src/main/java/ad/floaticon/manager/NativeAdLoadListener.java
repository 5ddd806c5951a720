/*
 * Receives the result of one native ad request and turns the first returned response into an
 * AdInfo the item can render. The material mode chooses the path: image handling, a video view
 * that forwards playback events, or a fallback branch. Missing images end some paths with an error
 * or a failure. It sets a CloseHandler and a LayoutReadyListener that reach the controller through
 * the shared adItem and controller fields. The AdInfo is stored in the controller under the item
 * id. Click, show and no-ad events go straight to the item.
 */
package ad.floaticon.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.AdInfo;
import ads.bridge.AdBridge;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import imageloader.cache.ImageCache;

import java.util.List;

public class NativeAdLoadListener implements NativeAdListener {
    /**
     * Package-visible so CloseHandler and LayoutReadyListener can reach the item and the
     * controller.
     */
    final AdItem adItem;
    final NativeAdController controller;
    NativeAdLoadListener(NativeAdController controller,AdItem adItem){
        this.controller = controller;
        this.adItem = adItem;
    }
    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Called before the list is checked, so it also runs when the result is null or empty.
        adItem.markLoaded();

        if (null != list && list.size() > 0) {
            // Only the first response is used; any further ones are ignored.
            NativeResponse ad = list.get(0);
            AdInfo bean = new AdInfo(AdManager2.getManager().getApplication(), adItem);

            //设置角标
            String adMark = ad.getAdMarkUrl();
            // The mark image loads asynchronously, so its bitmap may reach the AdInfo after
            // onAdReady has already been called.
            if (!TextUtils.isEmpty(adMark)) {
                ImageCache.sharedInstance().load2(AdManager2.getManager().getApplication(),adMark, new ImageCache.ImageLoadCallback() {

                    @Override
                    public void onError(String error, String url) {
                        Log.e(StringDecryptor.decrypt2(new byte[]{}, 121), StringDecryptor.decrypt2(new byte[]{}, 90));
                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        bean.setMarkBitmap(bitmap);
                    }
                });
            }
            String iconUrl = ad.getIconUrl();
            // A null icon url leaves the AdInfo's icon unset.
            if (null != iconUrl)
                bean.setIconUrl(iconUrl);
            //保存广告对象
            bean.setResponse(ad);
            //设置文案
            //标题
            bean.setTitle(ad.getTitle());
            //副标题
            bean.setDesc(ad.getDesc());
            //底部行为
            switch (ad.getAPPStatus()) {
                // Status 0 and status 1 each get their own action text; every other value shares
                // the default text.
                case 0:
                    bean.setActionText(StringDecryptor.decrypt2(new byte[]{}, 150));
                    break;
                case 1:
                    bean.setActionText(StringDecryptor.decrypt2(new byte[]{}, 73));
                    break;
                default:
                    bean.setActionText(StringDecryptor.decrypt2(new byte[]{}, 43));
                    break;
            }
            // Both callbacks are attached before any onAdReady below, so close and layout events
            // can reach the controller once the item renders.
            adItem.setCloseCallback(new CloseHandler(this));
            bean.setLayoutCallback(new LayoutReadyListener(this,bean));

            switch (ad.getMaterialMode()) {
                // Image mode requires at least one url. With none, the item gets onError and the
                // AdInfo is never stored in the controller.
                case 1: {
                    if (null != ad.getImgUrl() && ad.getImgUrl().size() > 0) {
                        // Example: three urls take the multi-image label, one url takes the
                        // single-image label.
                        if (ad.getImgUrl().size() > 1) {
                            bean.setLabel(XorDecoder.decode(new byte[]{}, 185));
                        } else if (ad.getImgUrl().size() == 1) {
                            bean.setLabel(StringDecryptor.decrypt2(new byte[]{}, 7));
                        }
                        bean.setImageUrls(ad.getImgUrl());
                    } else {
                        adItem.onError(XorDecoder.decode(new byte[]{}, 115), app.crypto.strings.XorDecoder.decode(new byte[]{}, 216));
                        return;
                    }
                    AppLog.logInfo(XorDecoder.decode(new byte[]{}, 5),
                            StringDecryptor.decrypt2(new byte[]{}, 19)
                                    + adItem.getId());
                    adItem.onAdReady(bean);
                }

                break;
                // Video mode never fails here. Images are set only when the first url is non-null,
                // and the new video view is later used by registerView through getVideoView.
                case 4: {
                    if (null != ad.getImgUrl() && ad.getImgUrl().size() > 0 && null != ad.getImgUrl().get(0)) {
                        bean.setImageUrls(ad.getImgUrl());
                    }
                    bean.setLabel(XorDecoder.decode(new byte[]{}, 232));
                    NativeVideoView videoView = new NativeVideoView(AdBridge.instance().getApplication());
                    bean.setVideoView(videoView);
                    // Each player event is logged. If the AdInfo has a video callback, the event
                    // is forwarded to it; start reports both load and start-play.
                    videoView.setMediaListener(new MediaListener() {

                        @Override
                        public void onVideoStart() {
                            AppLog.logInfo(XorDecoder.decode(new byte[]{}, 103), XorDecoder.decode(new byte[]{}, 165));
                            if (null != bean.getVideoCallback()) {
                                bean.getVideoCallback().onVideoLoad();
                                bean.getVideoCallback().onVideoAdStartPlay();
                            }

                        }

                        @Override
                        public void onVideoPlay() {
                            AppLog.logInfo(XorDecoder.decode(new byte[]{}, 150), StringDecryptor.decrypt2(new byte[]{}, 220));
                            if (null != bean.getVideoCallback()) {
                                bean.getVideoCallback().onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            AppLog.logInfo(XorDecoder.decode(new byte[]{}, 165), StringDecryptor.decrypt2(new byte[]{}, 133));
                            if (null != bean.getVideoCallback()) {
                                bean.getVideoCallback().onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoError(VivoAdError vivoAdError) {
                            AppLog.logWarning(StringDecryptor.decrypt2(new byte[]{}, 184),
                                    XorDecoder.decode(new byte[]{}, 19) + vivoAdError.getCode()
                                            + XorDecoder.decode(new byte[]{}, 208) + vivoAdError.getMsg());
                            if (null != bean.getVideoCallback()) {
                                bean.getVideoCallback().onVideoAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                            }
                        }

                        @Override
                        public void onVideoCompletion() {
                            AppLog.logWarning(XorDecoder.decode(new byte[]{}, 116), XorDecoder.decode(new byte[]{}, 239));
                            if (null != bean.getVideoCallback()) {
                                bean.getVideoCallback().onVideoAdComplete();
                            }
                        }

                        @Override
                        public void onVideoCached() {
                            AppLog.logWarning(StringDecryptor.decrypt2(new byte[]{}, 150), StringDecryptor.decrypt2(new byte[]{}, 170)
                            );
                        }
                    });
                    AppLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 7),
                            StringDecryptor.decrypt2(new byte[]{}, 116)
                                    + adItem.getId());
                    adItem.onAdReady(bean);
                }
                break;
                default:
                    // Fallback modes: a type match sets a first label, which the image-count
                    // labels below overwrite when images exist.
                    if (TextUtils.equals(adItem.getType(), XorDecoder.decode(new byte[]{}, 224))) {
                        bean.setLabel(XorDecoder.decode(new byte[]{}, 247));
                    }
                    // Unlike image mode, a null first url here counts as having no images.
                    if (null != ad.getImgUrl() && ad.getImgUrl().size() > 0 && null != ad.getImgUrl().get(0)) {
                        if (ad.getImgUrl().size() > 1) {
                            bean.setLabel(app.crypto.strings.XorDecoder.decode(new byte[]{}, 243));
                        } else if (ad.getImgUrl().size() == 1) {
                            bean.setLabel(StringDecryptor.decrypt2(new byte[]{}, 186));
                        }
                        bean.setImageUrls(ad.getImgUrl());
                    } else if (!TextUtils.equals(adItem.getType(), StringDecryptor.decrypt2(new byte[]{}, 162))) {
                        AppLog.logInfo(app.crypto.strings.XorDecoder.decode(new byte[]{}, 212),
                                XorDecoder.decode(new byte[]{}, 86));
                        adItem.notifyFailed(app.crypto.strings.XorDecoder.decode(new byte[]{}, 95),
                                StringDecryptor.decrypt2(new byte[]{}, 161), "", "");
                        return;
                    }
                    AppLog.logInfo(app.crypto.strings.XorDecoder.decode(new byte[]{}, 204),
                            StringDecryptor.decrypt2(new byte[]{}, 16)
                                    + adItem.getId());
                    adItem.onAdReady(bean);
            }
            // Reached only when no branch returned, so failed items are never stored. Note that
            // onAdReady has already run before this put.
            controller.mNativeBeans.put(adItem.getId(), bean);

        } else {
            // A null or empty list is reported as a failure through notifyFailed, just as onNoAD
            // does.
            AppLog.logInfo(XorDecoder.decode(new byte[]{}, 37),
                    StringDecryptor.decrypt2(new byte[]{}, 103));
            adItem.notifyFailed(app.crypto.strings.XorDecoder.decode(new byte[]{}, 9),
                    app.crypto.strings.XorDecoder.decode(new byte[]{}, 120), "", "");
        }

    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        AppLog.logDebug(app.crypto.strings.XorDecoder.decode(new byte[]{}, 228), StringDecryptor.decrypt2(new byte[]{}, 149));
        adItem.notifyClick();
    }

    @Override
    public void onNoAD(AdError adError) {
        AppLog.logDebug(StringDecryptor.decrypt2(new byte[]{}, 29), StringDecryptor.decrypt2(new byte[]{}, 76) + adError.getErrorCode() + StringDecryptor.decrypt2(new byte[]{}, 200) + adError.getErrorMsg());
        // The numeric error code becomes text by appending it to an empty string.
        adItem.notifyFailed(app.crypto.strings.XorDecoder.decode(new byte[]{}, 199), "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        //上报曝光量
        AppLog.logDebug(StringDecryptor.decrypt2(new byte[]{}, 36), app.crypto.strings.XorDecoder.decode(new byte[]{}, 80));
        adItem.notifyShow();
    }
}
