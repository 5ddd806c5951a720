/*
 * Keeps one vivo unified interstitial ad per item id: load creates, stores and requests it, and
 * show later plays it. Both methods use the shared ads map, so show finds an ad only after load
 * has run for the same id and before a callback removes the entry. The listener callbacks pass
 * ready, click, show and failure events on to the AdItem. The entry is dropped on load failure,
 * close or video error. The item's type string picks the plain or video variant in both loading
 * and showing.
 */
package ad.floaticon.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import app.log.AppLog;
import ads.bridge.AdBridge;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import app.ad.report.AdStatReporter;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class InterstitialAdManager {


    /**
     * Maps each AdItem id to its pending or loaded ad. Entries are added only by load and removed
     * on failure, close, video error, removeAd or release. Loading the same id again replaces the
     * earlier ad.
     */
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    /**
     * Looks up the ad by item id. A missing entry, from never loading or from removal after a
     * failure or close, is reported through item.reportError instead of being shown.
     */
    public void show(AdItem item, ActivityHost host) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 175) + item.getId());
        UnifiedVivoInterstitialAd ad = ads.get(item.getId());
        if (ad != null) {
            // A type equal to this constant shows a plain interstitial. Any other type takes the
            // video path, which needs the host's activity.
            if (TextUtils.equals(item.getType(), StringDecryptor.decrypt(new byte[]{}, 187))) {
                ad.showAd();
            } else {
                ad.showVideoAd(host.getActivity());
            }
        } else {
            if (item != null) {
                item.reportError(XorDecoder.decode(new byte[]{}, 165), XorDecoder.decode(new byte[]{}, 117), "", "");
            }
        }
    }

    /**
     * Builds a new ad for the item's position id on the bridge's current activity, attaches both
     * listeners, stores it under the item id and starts the request. Readiness arrives later
     * through onAdReady.
     */
    public void load(final AdItem item) {

        String s = item.getPositionId();

        AdParams.Builder builder = new AdParams.Builder(s);
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(AdBridge.instance().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                AppLog.i(StringDecryptor.decrypt(new byte[]{}, 214), XorDecoder.decode(new byte[]{}, 224));
                if (item != null) {
                    // Tells the item the ad has loaded, then records the loaded state on it.
                    item.notifyLoaded();
                    item.markLoaded();
                }
            }

            @Override
            public void onAdClose() {
                AppLog.i(StringDecryptor.decrypt(new byte[]{}, 239), StringDecryptor.decrypt(new byte[]{}, 129));
                if (item != null) {
                    // Closing finishes the item and removes its entry, so a later show for this id
                    // reports an error until load runs again.
                    release(item);
                }
            }

            @Override
            public void onAdClick() {
                AppLog.i(XorDecoder.decode(new byte[]{}, 147), XorDecoder.decode(new byte[]{}, 27));
                if (item != null) {
                    item.notifyClick();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                AppLog.i(StringDecryptor.decrypt(new byte[]{}, 73), XorDecoder.decode(new byte[]{}, 101) + vivoAdError.toString());
                if (item != null) {
                    // Passes the SDK error code as text with its message. The entry is removed so
                    // show cannot use the failed ad.
                    item.reportError(StringDecryptor.decrypt(new byte[]{}, 228), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    ads.remove(item.getId());
                }
            }

            @Override
            public void onAdShow() {
                AppLog.i(XorDecoder.decode(new byte[]{}, 68), XorDecoder.decode(new byte[]{}, 12));
                if (item != null) {
                    item.notifyShow();
                }
                // Stores the item's report key in the reporter's shared static field, overwriting
                // the key from whichever ad was shown before.
                AdStatReporter.pendingCount = item.getReportKey();
                AppLog.d(XorDecoder.decode(new byte[]{}, 173), XorDecoder.decode(new byte[]{}, 41) + AdStatReporter.pendingCount);
            }
        });
        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                //广告视频素材开始播放时回调
                AppLog.d(XorDecoder.decode(new byte[]{}, 47), StringDecryptor.decrypt(new byte[]{}, 171));
            }

            @Override
            public void onVideoPlay() {
                //广告视频素材播放继续时回调
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 122), XorDecoder.decode(new byte[]{}, 49));
            }

            @Override
            public void onVideoPause() {
                //广告视频素材播放暂停时回调
                AppLog.d(XorDecoder.decode(new byte[]{}, 146), XorDecoder.decode(new byte[]{}, 206));
            }

            @Override
            public void onVideoError(VivoAdError adError) {
                //广告视频素材播放出错时回调
                //adError 错误信息
                AppLog.d(XorDecoder.decode(new byte[]{}, 140), StringDecryptor.decrypt(new byte[]{}, 73) + adError.getCode() + StringDecryptor.decrypt(new byte[]{}, 248) + adError.getMsg());
                // A playback error passes the message on, then ends the item and drops its entry,
                // the same cleanup as release.
                if (item != null) {
                    item.onError("", adError.getMsg());
                    item.finish();
                    ads.remove(item.getId());
                }
            }

            @Override
            public void onVideoCompletion() {
                //广告视频素材播放完成后回调
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 196), StringDecryptor.decrypt(new byte[]{}, 131));
            }

            @Override
            public void onVideoCached() {
                //广告视频素材缓存成功回调
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 33), StringDecryptor.decrypt(new byte[]{}, 92));
            }
        });

        // The ad is registered before loading starts, so failure callbacks find and remove this
        // entry.
        ads.put(item.getId(), ad);

        // Chooses loadAd or loadVideoAd from the type. The matching show method is chosen
        // separately in show.
        if (TextUtils.equals(item.getType(), StringDecryptor.decrypt(new byte[]{}, 155))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }
    }

    /**
     * Drops the entry without finishing the item, unlike release.
     */
    public void removeAd(AdItem item) {
        if (item != null) {
            ads.remove(item.getId());
        }
    }

    /**
     * Finishes the item, then removes its ad. A null item is ignored.
     */
    public void release(AdItem item) {
        if (item != null) {
            item.finish();
            ads.remove(item.getId());
        }
    }
}
