/*
 * Turns ad items into view objects and tracks them by ad id. dispatchNativeAd looks up an ad's
 * data, caches it in nativeDataArray, and picks a view from the item's type and open type. It then
 * schedules show 200 ms later. show registers the view in nativeViewArray and attaches a close
 * listener that removes both entries again. closeNativeAD, closeNativeAdById, closeEmbeddedAd and
 * eventCallBack find a tracked view by slot key or id and forward a close or click to it, while
 * openEmbeddedAd and showNatSplash build a view directly and show it at once.
 */
package ads.sdk.nativead.core.dispatch;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meltavex.AdSplashActivity;

import ad.banner.layout.AdOverlayView;
import ad.banner.layout.BannerLayout;
import ad.banner.layout.InfoCardView;
import ads.sdk.nativead.core.layout.MainThreadHandler;
import ad.banner.layout.NativeAdCard;
import ad.banner.layout.NativeAdCardView;
import ads.sdk.nativead.core.layout.NativeAdTextView;
import ad.banner.layout.NativeGifAdView;
import ads.sdk.nativead.core.layout.NativeVideoAdView;
import ads.sdk.nativead.core.layout.SdkUtils;
import ad.banner.layout.SplashAdView;
import ads.nativead.view.AdActionListener;
import ads.nativead.view.OverlayCloseListener;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ads.bridge.AdBridge;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ad.sdk.model.AdInfo;

import java.util.List;

public class SessionTracker {

    /**
     * Holds the splash view created by showNatSplash so that a later call can close it first. The
     * close listener in show clears it when the item's ad id is -1.
     */
    private SplashAdView nativeSplashView;
    public String TAG = XorDecoder.decode(new byte[]{},
            100
    );

    // 存储 id-EmbeddedAd ，对应缓存的数据
    private SparseArray<AdInfo> nativeDataArray = new SparseArray<>();

    // 存储 key-View ，对应缓存的view
    private SparseArray<AdActionListener> nativeViewArray = new SparseArray<>();


    /**
     * Chooses a view class from the item's open type, and for some open types also from its
     * sub-type. Returns null when no branch matches. One branch starts AdSplashActivity with the
     * ad id as an extra and also returns null, so callers must treat a null from that open type as
     * handled, as dispatchNativeAd does.
     */
    private AdActionListener getMsgViewByOpentype(Context context, AdItem baseAdItem, AdInfo adInfo) {

        AdActionListener msgView = null;
        String openType = baseAdItem.getOpenType();
        if (openType.equals(XorDecoder.decode(new byte[]{}, 241))) {
            msgView = new NativeGifAdView(context, adInfo);
        } else if (openType.equals(XorDecoder.decode(new byte[]{},
                215
        ))) {
            msgView = new NativeAdCard(context, adInfo);
        } else if (openType.equals(XorDecoder.decode(new byte[]{},
                210
        ))) {
            // Sub-type 5 gets a video view and sub-types 6 to 8 get a text view. Anything else,
            // for example sub-type 9 or 4, falls through to the card view.
            if (baseAdItem.getSubType() == 5) {
                msgView = new NativeVideoAdView(context, adInfo);
            } else if (baseAdItem.getSubType() > 5 && baseAdItem.getSubType() < 9) {
                msgView = new NativeAdTextView(context, adInfo);
            } else {
                msgView = new NativeAdCardView(context, adInfo);
            }
        } else if (openType.equals(StringDecryptor.decrypt2(new byte[]{},
                96
        ))) {
            switch (baseAdItem.getSubType()) {
                case 27:
                    // Sub-type 27 reads an extra parameter and parses it into ad items. Exactly
                    // two parsed items give an overlay built from the raw extra, and fewer than
                    // two fall back to SdkUtils. Three or more leave msgView null, which
                    // dispatchNativeAd then reports as an error.
                    String extra = baseAdItem.getParam(StringDecryptor.decrypt2(new byte[]{},
                            75
                    ));
                    List<AdItem> adItems = AdManager2.getManager().parseAds(extra);
                    if (!TextUtils.isEmpty(extra) && adItems.size() == 2) {
                        msgView = new AdOverlayView(context, extra);
                    } else if (adItems != null && adItems.size() < 2) {
                        msgView = new SdkUtils(context, adInfo);
                    }
                    break;
                case 16:
                case 17:
                case 18:
                    msgView = new MainThreadHandler(context, adInfo);
                    break;
                default:
                    msgView = new SdkUtils(context, adInfo);
                    break;
            }

        } else if (openType.equals(StringDecryptor.decrypt2(new byte[]{},
                71
        ))) {
            Intent intent = new Intent(context, AdSplashActivity.class);
            // context 可能不是 Activity，需要新任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(XorDecoder.decode(new byte[]{},
                    215
            ), baseAdItem.getAdId());
            context.startActivity(intent);

        } else if (openType.equals(StringDecryptor.decrypt2(new byte[]{},
                55
        ))) {
            msgView = new SplashAdView(context, adInfo);
        }
        return msgView;
    }


    /**
     * The close listener is attached before the view is registered, so whenever the view reports
     * close, its entries are removed. Uses the given callback, or one created by AdManager2 for
     * the item when it is null. For ad id -1 the listener clears the splash field instead, since
     * putBaseNativeView ignores negative ids and never stores such a view.
     */
    private void show(final AdItem baseAdItem, final ActivityHost baseAdCallback, final AdActionListener msgView) {
        msgView.onViewReady(new OverlayCloseListener() {
            @Override
            public void onClose() {
                if (baseAdItem.getAdId() != -1) {
                    removeBaseNativeView(baseAdItem.getAdId());
                    removeNativeData(baseAdItem.getAdId());
                } else {
                    nativeSplashView = null;
                }
            }
        });

        putBaseNativeView(baseAdItem.getAdId(), msgView);
        if (baseAdCallback != null) {
            msgView.onAdLoaded(baseAdCallback);
        } else {
            msgView.onAdLoaded(AdManager2.getManager().createAdCallback(baseAdItem));
        }
    }

    private AdActionListener getMsgViewByOpentype(Context context, List<AdItem> baseAdItems, List<AdInfo> adInfos) {

        for (int i = 0; i < baseAdItems.size(); i++) {
            AdItem adItem = baseAdItems.get(i);
            if (!adItem.getOpenType().equals(StringDecryptor.decrypt2(new byte[]{},
                    253
            ))) {
                return null;
            }
        }

        return null;
    }


    /**
     * 按 slotId 关闭自渲染广告
     */
    public void closeNativeAD(String slotId) {
        try {
            // Scans the cached data in array order and closes only the first entry whose key
            // equals slotId and that already has a shown view. Data cached during the 200 ms
            // delay, with no view yet, is skipped. Exceptions are logged, not thrown.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdInfo nativeData = nativeDataArray.valueAt(i);
                AdItem ad_item = nativeData.getAdItem();
                AppLog.logDebug(StringDecryptor.decrypt2(new byte[]{}, 175), StringDecryptor.decrypt2(new byte[]{}, 176) + ad_item.getAdKey());
                if (TextUtils.equals(ad_item.getAdKey(), slotId)
                        && nativeViewArray.get(ad_item.getAdId()) != null) {
                    AppLog.logInfo(XorDecoder.decode(new byte[]{}, 115), StringDecryptor.decrypt2(new byte[]{}, 254) + ad_item.getAdId());

                    closeNativeAdById(ad_item.getAdId());
                    return;
                }
            }
        } catch (Exception e) {
            AppLog.logError(XorDecoder.decode(new byte[]{}, 107), StringDecryptor.decrypt2(new byte[]{}, 51), e);
        }
    }

    /**
     * 关闭广告
     *
     * @param ad_id
     */
    public void closeNativeAdById(int ad_id) {
        AdActionListener baseNativeView = getBaseNativeViewById(ad_id);
        if (baseNativeView != null) {
            baseNativeView.onAdClosed();
        }
    }

    /**
     * Only type 1 is acted on, as a click forwarded to the tracked view. Other types, and msg, are
     * ignored.
     */
    public void eventCallBack(int ad_id, int type, Object msg) {


        AdActionListener msgView = nativeViewArray.get(ad_id);
        if (type == 1 && msgView != null) {
            msgView.onClick();
        }
    }


    /**
     * 根据广告类型创建原生广告view，延迟后显示
     *
     * @param ad_item
     * @return 是否加载成功
     */
    public boolean dispatchNativeAd(final AdItem ad_item, final ActivityHost ad_callback) {

        AppLog.logVerbose(TAG, StringDecryptor.decrypt2(new byte[]{},
                54
        ) + ad_item.getAdId());

        String nadAdType = ad_item.getType();
        final AdInfo nativeSource = AdManager2.getManager().getSourceFor(ad_item);
        Application application = AdBridge.instance().getApplication();
        String adKey = ad_item.getAdKey();

        // Returns false without caching anything when no source is found. Otherwise the data is
        // cached before a view is chosen, so each failure path below removes it again.
        if (nativeSource == null) {
            AppLog.logVerbose(TAG, StringDecryptor.decrypt2(new byte[]{},
                    206
            ));
            return false;
        }
        putNativeData(ad_item.getAdId(), nativeSource);
        final AdActionListener msgView;

        // For this type, one open type goes through getMsgViewByOpentype and every other gets an
        // InfoCardView. Before showing, the InfoCardView path also writes two values into the
        // item: one copied from an existing parameter and one fixed.
        if (nadAdType.equals(StringDecryptor.decrypt2(new byte[]{},
                178
        ))) {
            if (ad_item.getOpenType().equals(XorDecoder.decode(new byte[]{},
                    49
            ))) {
                msgView = getMsgViewByOpentype(application, ad_item, (AdInfo) nativeSource);
            } else {
                msgView = new InfoCardView(application, (AdInfo) nativeSource);
                ad_item.putValue(StringDecryptor.decrypt2(new byte[]{},
                        176
                ), ad_item.getParam(XorDecoder.decode(new byte[]{}, 74)));
                ad_item.putValue(StringDecryptor.decrypt2(new byte[]{},
                        183
                ), StringDecryptor.decrypt2(new byte[]{},
                        71
                ));
            }
        } else if (nadAdType.equals(XorDecoder.decode(new byte[]{},
                42
        ))) {
            msgView = new SplashAdView(application, (AdInfo) nativeSource);
        } else if (nadAdType.equals(StringDecryptor.decrypt2(new byte[]{},
                146
        ))) {
            msgView = getMsgViewByOpentype(application, ad_item, (AdInfo) nativeSource);
            // For this one open type, a null view counts as success. This matches the branch in
            // getMsgViewByOpentype that starts an activity instead of returning a view. In that
            // case the cached data is left in place.
            if (msgView == null && XorDecoder.decode(new byte[]{}, 157).equals(ad_item.getOpenType())) {
                return true;
            }
        } else {
            // Unknown types report an error to the item with the ad key, drop the cached data and
            // return false.
            ad_item.onError(XorDecoder.decode(new byte[]{},
                    145
            ), XorDecoder.decode(new byte[]{},
                    223
            ) + adKey);
            AppLog.logVerbose(TAG, StringDecryptor.decrypt2(new byte[]{},
                    58
            ) + adKey);
            removeNativeData(ad_item.getAdId());
            return false;
        }

        /*
         * 如果根据open type获得的view 为空，那么我们就不需要尝试加载了
         */
        if (msgView == null) {
            ad_item.onError(StringDecryptor.decrypt2(new byte[]{},
                    141
            ), StringDecryptor.decrypt2(new byte[]{},
                    72
            ));
            AppLog.logVerbose(TAG, StringDecryptor.decrypt2(new byte[]{},
                    31
            ));
            removeNativeData(ad_item.getAdId());
            return false;
        }


        // 延迟 200ms 后显示
        TaskScheduler.schedule(new Runnable() {
            @Override
            public void run() {
                show(ad_item, ad_callback, msgView);
            }
        }, 200L);

        return true;

    }


    /**
     * Negative ids always yield null, so an id such as -1 never matches a stored view.
     */
    public AdActionListener getBaseNativeViewById(int adId) {
        if (adId >= 0) {
            return nativeViewArray.get(adId);
        }
        return null;
    }

    public Object getNativeDataById(int adId) {
        if (adId >= 0) {
            return nativeDataArray.get(adId);
        }
        return null;
    }

    public void putBaseNativeView(int adId, AdActionListener nativeView) {
        if (adId >= 0) {
            nativeViewArray.put(adId, nativeView);
        }
    }


    public void putNativeData(int adId, Object nativeData) {
        // Keeps the first data stored for an id. A second put for the same id is ignored until
        // removeNativeData clears it.
        if (adId >= 0 && nativeDataArray.get(adId) == null) {
            nativeDataArray.put(adId, (AdInfo) nativeData);
        }
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            nativeViewArray.remove(adId);
        }
    }

    /**
     * Unlike the other accessors, this has no negative-id guard. SparseArray.get returns null for
     * an absent key, so an unknown id only logs. A found entry is removed, and the array size is
     * logged before and after.
     */
    public void removeNativeData(int adId) {
        AppLog.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{},
                165
        ));
        if (nativeDataArray.get(adId) != null) {
            AppLog.logDebug(TAG, XorDecoder.decode(new byte[]{}, 2) + adId + XorDecoder.decode(new byte[]{},
                    213
            ) + nativeDataArray.size());
            nativeDataArray.remove(adId);

            AppLog.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{},
                    123
            ) + nativeDataArray.size());
        } else {
            AppLog.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{},
                    242
            ) + adId);
        }
    }

    /**
     * Merges the incoming item into the managed item with the same id, then closes its view if one
     * is shown. The close listener in show then clears both arrays. The method returns false on
     * every path.
     */
    public boolean closeEmbeddedAd(AdItem adItem) {
        AdItem baseAdItem = AdManager2.getManager().getAdById(adItem.getAdId());
        if (baseAdItem != null) {
            baseAdItem.update(adItem);
            AdActionListener baseNativeView = nativeViewArray.get(adItem.getAdId());
            if (baseNativeView != null) {
                baseNativeView.onAdClosed();
            }
        }

        return false;
    }


    /**
     * Wraps the data in a BannerLayout and shows it immediately, without the delay and without
     * caching data. Any Throwable from construction or show makes the method return false.
     */
    public boolean openEmbeddedAd(AdInfo embeddedAd, ActivityHost ad_callback) {
        try {
            BannerLayout msgView = new BannerLayout(AdBridge.instance().getApplication(), (AdInfo) embeddedAd);

            show(embeddedAd.getAdItem(), ad_callback, msgView);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;

    }

    /**
     * Closes any earlier splash before creating a new one, so only one splash view is referenced
     * at a time. If the item's id is -1, show does not register the view, and its close listener
     * clears the field instead.
     */
    public void showNatSplash(AdInfo embeddedAd) {

        if (nativeSplashView != null) {
            nativeSplashView.onAdClosed();
        }

        final AdItem ad_item = embeddedAd.getAdItem();

        nativeSplashView = new SplashAdView(AdBridge.instance().getApplication(), (AdInfo) embeddedAd);

        show(ad_item, AdManager2.getManager().createAdCallback(ad_item), nativeSplashView);

    }

}
