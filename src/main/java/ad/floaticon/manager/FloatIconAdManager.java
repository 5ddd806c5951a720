/*
 * Loads, shows and tears down vivo floating icon ads, keeping one ad object per request id in a
 * SparseArray. loadIconAD builds an ad and starts loading it, and the ad's listener reports ready,
 * show, click, close and failure back to the AdItem. openIconAd then shows a loaded ad at offsets
 * read from the item's params. A shared canLoadIconAD flag closes when an ad becomes ready and
 * reopens on close or failure; requests that arrive while it is closed wait in a single pending
 * slot and are replayed then, while openADed tells the failure callback whether the failure came
 * during showing or loading.
 */
package ad.floaticon.manager;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ads.bridge.AdBridge;
import app.log.AppLog;

public class FloatIconAdManager {
    /**
     * Keyed by AdItem.getAdId(); entries are added on load and removed on close, on failure or in
     * onDestroy.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private static final String TAG = null;
    /**
     * Only onAdReady sets this false, so several loads may start before any ad reports ready.
     */
    private boolean canLoadIconAD = true;
    private boolean openADed;
    /**
     * Holds only the latest request made while loading was blocked; a newer request overwrites it.
     */
    private AdItem pendingAdItem;

    /**
     * Called on load failure to destroy and drop the ad for this id; it does nothing if no ad is
     * stored.
     */
    public void clearTimeOutAd(AdItem adItem) {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adItem.getAdId());
        if (iconAd != null) {
            iconAd.destroy();
            iconAdArray.remove(adItem.getAdId());
        }
    }

    public void closeIconAd(AdItem adItem) {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adItem.getAdId());
        if (iconAd == null) {
            // With no stored ad for this id, the item is failed instead of finished.
            adItem.fail(StringDecryptor.decrypt(new byte[]{}, 127), XorDecoder.decode(new byte[]{}, 232), "", "");
            return;
        }
        // The item is finished before the ad is destroyed and removed, then the gate reopens and
        // any waiting request is loaded.
        adItem.finish();
        iconAd.destroy();
        iconAdArray.remove(adItem.getAdId());
        canLoadIconAD = true;
        if (pendingAdItem != null) {
            AdItem item = pendingAdItem;
            pendingAdItem = null;
            loadIconAD(item);
        }
    }

    public void loadIconAD(final AdItem adItem) {
        if (!canLoadIconAD) {
            // The request is deferred rather than dropped; closeIconAd or onAdFailed replays it.
            pendingAdItem = adItem;
            return;
        }
        AdParams build = new AdParams.Builder(adItem.getPositionId()).build();

        UnifiedVivoFloatIconAd iconAd = new UnifiedVivoFloatIconAd(AdBridge.getInstance().getActivity(), build, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                AppLog.log(XorDecoder.decode(new byte[]{}, 83), XorDecoder.decode(new byte[]{}, 32) + adItem.getAdId());
                // Closes the gate so this ready ad is not replaced until it closes or fails.
                canLoadIconAD = false;
                adItem.markLoaded();
                adItem.notifyLoaded();
            }

            @Override
            public void onAdShow() {
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 143), XorDecoder.decode(new byte[]{}, 92));

                adItem.notifyShow();
            }

            @Override
            public void onAdClose() {
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 203), StringDecryptor.decrypt(new byte[]{}, 122));

                // Cleared before closeIconAd so a later failure is not taken as a show failure.
                openADed = false;
                closeIconAd(adItem);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                AppLog.log(XorDecoder.decode(new byte[]{}, 108), XorDecoder.decode(new byte[]{}, 27) + vivoAdError.getCode() + StringDecryptor.decrypt(new byte[]{}, 161) + vivoAdError.getMsg());
                clearTimeOutAd(adItem);
                canLoadIconAD = true;
                // This is true only after openIconAd reached showAd, so the item is also finished;
                // a plain load failure only reports the error.
                if (openADed) {
                    // 打开 失败
                    openADed = false;
                    adItem.onError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                    adItem.finish();
                } else {
                    // 没打开 load失败
                    adItem.onError("" + vivoAdError.getCode(), vivoAdError.getMsg());
                }
                if (pendingAdItem != null) {
                    AdItem item = pendingAdItem;
                    pendingAdItem = null;
                    loadIconAD(item);
                }

            }

            @Override
            public void onAdClick() {
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 199), StringDecryptor.decrypt(new byte[]{}, 154));
                adItem.notifyClick();
            }
        });
        // Stored before loadAd so the callbacks and openIconAd can find the ad by id.
        iconAdArray.put(adItem.getAdId(), iconAd);
        iconAd.loadAd();
    }

    /**
     * Destroys each non-null stored ad and empties the array; pendingAdItem and the gate flags
     * keep their values.
     */
    public void onDestroy() {
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd iconAd = iconAdArray.valueAt(i);
            if (iconAd != null) {
                iconAd.destroy();
            }
        }
        iconAdArray.clear();

    }

    public void openIconAd(AdItem adItem, ActivityHost activityHost) {
        UnifiedVivoFloatIconAd iconAd = iconAdArray.get(adItem.getAdId());
        // The host, its activity and a loaded ad are checked in that order, and the first one
        // missing fails the item.
        if (activityHost == null) {
            adItem.fail(StringDecryptor.decrypt(new byte[]{}, 162), StringDecryptor.decrypt(new byte[]{}, 218), "", "");
            return;
        }
        if (activityHost.getActivity() == null) {
            adItem.fail(StringDecryptor.decrypt(new byte[]{}, 27), XorDecoder.decode(new byte[]{}, 165), "", "");
            return;
        }
        if (iconAd == null) {
            adItem.fail(StringDecryptor.decrypt(new byte[]{}, 195), StringDecryptor.decrypt(new byte[]{}, 249), "", "");
            return;
        }

        int iconWidth, iconHeight, marginLeft, marginTop;

        String widthStr = adItem.getParam(StringDecryptor.decrypt(new byte[]{}, 95));
        // An empty param falls back to WRAP_CONTENT (-2): "120" gives 120 and "" gives -2, while a
        // non-numeric value makes parseInt throw NumberFormatException.
        iconWidth = widthStr.length() > 0 ? Integer.parseInt(widthStr) : FrameLayout.LayoutParams.WRAP_CONTENT;
        String heightStr = adItem.getParam(XorDecoder.decode(new byte[]{}, 51));
        iconHeight = heightStr.length() > 0 ? Integer.parseInt(heightStr) : FrameLayout.LayoutParams.WRAP_CONTENT;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        String leftStr = adItem.getParam(XorDecoder.decode(new byte[]{}, 230));
        marginLeft = leftStr.length() > 0 ? Integer.parseInt(leftStr) : FrameLayout.LayoutParams.WRAP_CONTENT;
        String topStr = adItem.getParam(XorDecoder.decode(new byte[]{}, 220));
        marginTop = topStr.length() > 0 ? Integer.parseInt(topStr) : FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(marginLeft, marginTop, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        AppLog.log(XorDecoder.decode(new byte[]{}, 35), XorDecoder.decode(new byte[]{}, 160) + adItem.getType() + XorDecoder.decode(new byte[]{}, 235) + marginLeft + StringDecryptor.decrypt(new byte[]{}, 206) + marginTop + XorDecoder.decode(new byte[]{}, 228) + iconWidth + StringDecryptor.decrypt(new byte[]{}, 26) + iconHeight);
        // Set before showAd so onAdFailed treats any failure from here on as a show failure.
        openADed = true;
        // The SDK receives the two margins as the icon's position.
        iconAd.showAd(activityHost.getActivity(), marginLeft, marginTop);
    }
}
