/*
 * Loads, shows and closes banner ads through the unified banner SDK, one per AdItem. Two sparse
 * arrays are keyed by item id: one holds the SDK ad object from loadBanner onward, the other the
 * view once onAdReady delivers it. openBanner needs that view, so it only works after a load that
 * succeeded. Closing clears both arrays and finishes the item, whether it comes from closeBanner
 * or from the SDK's own close. clearTimeOutAd drops a banner the same way without finishing the
 * item.
 */
package ad.floaticon.manager;

import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ads.bridge.AdBridge;
import app.dispatch.view.ViewRecycler;

/**
 * Banner ads: loads one per item, shows its view in the host and closes it.
 */
public class VivoBannerAgent {

    /**
     * The tag that host.bindView receives with the banner view.
     */
    static final String VIEW_TAG = "banner";

    private final SparseArray<UnifiedVivoBannerAd> ads = new SparseArray<>();
    private final SparseArray<View> views = new SparseArray<>();

    public void loadBanner(final AdItem item) {
        AdParams params = new AdParams.Builder(item.getPositionId()).build();
        UnifiedVivoBannerAd ad = new UnifiedVivoBannerAd(AdBridge.instance().getActivity(), params,
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(View adView) {
                        // The view is stored before the listeners hear of the load, so a listener
                        // can open it at once.
                        views.put(item.getId(), adView);
                        item.markLoaded();
                        item.notifyLoaded();
                    }

                    @Override
                    public void onAdFailed(VivoAdError error) {
                        // On a failed load, the SDK ad is forgotten and the numeric error code is
                        // passed as the sdkCode string.
                        ads.remove(item.getId());
                        item.reportError("", "", "" + error.getCode(), error.getMsg());
                    }

                    @Override
                    public void onAdClick() {
                        item.notifyClick();
                    }

                    @Override
                    public void onAdShow() {
                        item.notifyShow();
                    }

                    @Override
                    public void onAdClose() {
                        closeBanner(item);
                    }
                });
        // The ad is registered under the item id before loading starts, so clearTimeOutAd can
        // destroy it even while the load is still running.
        ads.put(item.getId(), ad);
        ad.loadAd();
    }

    public void openBanner(AdItem item, ActivityHost host) {
        View view = views.get(item.getId());
        if (view == null || host == null) {
            item.reportError("", "no banner loaded or no host", "", "");
            return;
        }
        ViewRecycler.recycle(view);
        host.bindView(view, VIEW_TAG);
    }

    public void closeBanner(AdItem item) {
        // The banner is dropped before finish. finish runs the item's close callback and listeners
        // only once per load, so a second close, such as the SDK's onAdClose after closeBanner,
        // tells no one again.
        clearTimeOutAd(item);
        item.finish();
    }

    /** Drops the item's banner, shown or not. */
    public void clearTimeOutAd(AdItem item) {
        ViewRecycler.recycle(views.get(item.getId()));
        views.remove(item.getId());
        UnifiedVivoBannerAd ad = ads.get(item.getId());
        if (ad != null) {
            ad.destroy();
            ads.remove(item.getId());
        }
    }
}
