/*
 * Loads and shows one vivo splash ad at a time, tracking it either through a caller-supplied
 * AdItem or, when none is usable, through static AdItem.report calls keyed by the ad unit id.
 * loadSplash may delay the first request, then fetchSplashAD builds the request and its listener;
 * the listener's ready callback hands the view to openAd, and its fail, skip and time-over
 * callbacks end in closeAd. mAdViewArray and mAdView carry loaded views between these steps, and
 * openSplash replays a cached view for a tracked item. All views go into the shared container that
 * AdManager2 hands out.
 */
package ad.floaticon.manager;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ads.bridge.AdBridge;
import app.manifest.xml.SplashManager;
import ad.sdk.common.utils.screen.OrientationUtil;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import ad.sdk.vivo.init.SdkManager;

public class SplashAdHelper {
    private static final String TAG = null;
    private UnifiedVivoSplashAd vivoSplashAd;
    /**
     * Cleared on the first loadSplash call, whether or not that call is delayed, so only one call
     * can ever wait on the init time.
     */
    private boolean isFirstTime = true;
    /**
     * Loaded splash views keyed by AdItem id; filled in onAdReady and emptied in closeAd, so
     * openSplash can only find a view between those two events.
     */
    private SparseArray<View> mAdViewArray = new SparseArray<>();
    /**
     * View for the untracked path; openAd adds this field rather than its view argument, so
     * onAdReady must set it before calling openAd.
     */
    private View mAdView;

    /**
     * Ends the current ad: a tracked item loses its cached view and is finished, an untracked one
     * is reported under the error tag, and in both cases the container is emptied and mAdView
     * dropped.
     */
    private void closeAd(final String adId, final AdItem adItem) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 103), StringDecryptor.decrypt2(new byte[]{}, 96));
        // An item counts as tracked only when it is non-null and its id is not -1; every callback
        // below makes the same test.
        if (adItem == null || adItem.getId() == -1) {
            AdItem.report(XorDecoder.decode(new byte[]{}, 231), AdItem.AdLogTags.errorTag, adId);
        } else {
            this.mAdView = this.mAdViewArray.get(adItem.getId());
            this.mAdViewArray.remove(adItem.getId());
            adItem.finish();
        }
        AdManager2.getManager().getContainer(XorDecoder.decode(new byte[]{}, 215)).removeAllViews();
        this.mAdView = null;
    }

    /**
     * Starts a new request and stores the ad in vivoSplashAd; results arrive only through the
     * listener, which routes each event to the AdItem or to AdItem.report depending on whether
     * splashAd is tracked.
     */
    private void fetchSplashAD(final Activity activity, final String adId, final AdItem splashAd, final ActivityHost activityHost) {
        // Without a tracked ad item, a view from the provider fills the container while the ad loads
        if (splashAd == null || splashAd.getId() == -1) {
            View view = SplashManager.getInstance().createSplashView(activity, true);
            AdManager2.getManager().getContainer(XorDecoder.decode(new byte[]{}, 247))
                    .addView(view, new ViewGroup.LayoutParams(-1, -1));
        }
        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 57),
                XorDecoder.decode(new byte[]{}, 240) + (splashAd != null ? splashAd.getId() : -1));
        AdParams.Builder builder = new AdParams.Builder(adId);
        // The orientation follows the activity at request time: 2 when it is not portrait, 1 when
        // it is.
        builder.setFetchTimeout(3000);
        if (!OrientationUtil.isPortrait(activity)) {
            builder.setSplashOrientation(2);
        } else {
            builder.setSplashOrientation(1);
        }
        (vivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdClick() {
                AppLog.d(XorDecoder.decode(new byte[]{}, 223), XorDecoder.decode(new byte[]{}, 250));
                if (splashAd != null && splashAd.getId() != -1) {
                    splashAd.notifyClick();
                } else {
                    AdItem.report(XorDecoder.decode(new byte[]{}, 207), AdItem.AdLogTags.clickTag, adId);
                }
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 253),
                        XorDecoder.decode(new byte[]{}, 132) + error.getCode()
                                + XorDecoder.decode(new byte[]{}, 119) + error.getMsg());
                // Tracked failures carry the SDK error code as a string and its message; untracked
                // ones keep only the fail tag and ad id.
                if (splashAd != null && splashAd.getId() != -1) {
                    splashAd.reportError(StringDecryptor.decrypt2(new byte[]{}, 214), "", "" + error.getCode(), error.getMsg());
                } else {
                    AdItem.report(XorDecoder.decode(new byte[]{}, 99), AdItem.AdLogTags.failTag, adId);
                }
                // Every failure, tracked or not, also clears the container and cached view through
                // closeAd.
                SplashAdHelper.this.closeAd(adId, splashAd);
            }

            @Override
            public void onAdReady(View adView) {
                AppLog.d(XorDecoder.decode(new byte[]{}, 157), XorDecoder.decode(new byte[]{}, 68));
                if (splashAd != null && splashAd.getId() != -1) {
                    // Caches the view before openAd so openSplash can show it again for the same
                    // id.
                    SplashAdHelper.this.mAdViewArray.put(splashAd.getId(), adView);
                    splashAd.notifyLoaded();
                    SplashAdHelper.this.openAd(adView, splashAd, activityHost);
                } else {
                    // Must come first: the untracked branch of openAd reads mAdView, not the view
                    // passed in.
                    SplashAdHelper.this.mAdView = adView;
                    AdItem.report(XorDecoder.decode(new byte[]{}, 198), AdItem.AdLogTags.readyTag, adId);
                    SplashAdHelper.this.openAd(adView, splashAd, null);
                }
            }

            @Override
            public void onAdShow() {
                AppLog.d(XorDecoder.decode(new byte[]{}, 159), StringDecryptor.decrypt2(new byte[]{}, 136));
                if (splashAd != null && splashAd.getId() != -1) {
                    splashAd.notifyShow();
                } else {
                    AdItem.report(XorDecoder.decode(new byte[]{}, 146), AdItem.AdLogTags.showTag, adId);
                }
            }

            // Skip and time-over are handled the same way; an untracked ad reports both the finish
            // and dismiss tags before closeAd runs.
            @Override
            public void onAdSkip() {
                AppLog.d(XorDecoder.decode(new byte[]{}, 210), XorDecoder.decode(new byte[]{}, 251));
                if (splashAd != null && splashAd.getId() != -1) {
                    splashAd.finish();
                } else {
                    AdItem.report(StringDecryptor.decrypt2(new byte[]{}, 133), AdItem.AdLogTags.finishTag, adId);
                    AdItem.report(XorDecoder.decode(new byte[]{}, 224), AdItem.AdLogTags.dismissTag, adId);
                }
                SplashAdHelper.this.closeAd(adId, splashAd);
            }

            @Override
            public void onAdTimeOver() {
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 100), StringDecryptor.decrypt2(new byte[]{}, 244));
                if (splashAd != null && splashAd.getId() != -1) {
                    splashAd.finish();
                } else {
                    AdItem.report(XorDecoder.decode(new byte[]{}, 111), AdItem.AdLogTags.finishTag, adId);
                    AdItem.report(XorDecoder.decode(new byte[]{}, 221), AdItem.AdLogTags.dismissTag, adId);
                }
                SplashAdHelper.this.closeAd(adId, splashAd);
            }
        }, builder.build())).loadAd();
    }

    /**
     * Always empties the container first; with both an item and a host, the view is bound to the
     * host, otherwise mAdView is added full size (-1, -1). A tracked item reaching here with a
     * null host also takes the mAdView path and, if mAdView is null, only logs a warning.
     */
    private void openAd(View view, AdItem adItem, ActivityHost activityHost) {
        AppLog.w(XorDecoder.decode(new byte[]{}, 229),
                StringDecryptor.decrypt2(new byte[]{}, 98) + (adItem != null ? adItem.getId() : -1));
        AdManager2.getManager().getContainer(XorDecoder.decode(new byte[]{}, 125)).removeAllViews();
        if (adItem == null || activityHost == null) {
            if (this.mAdView != null) {
                try {
                    AdManager2.getManager().getContainer(XorDecoder.decode(new byte[]{}, 251)).addView(this.mAdView, new ViewGroup.LayoutParams(-1, -1));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            AppLog.w(StringDecryptor.decrypt2(new byte[]{}, 70), XorDecoder.decode(new byte[]{}, 62));
            return;
        }
        activityHost.bindView(view, StringDecryptor.decrypt2(new byte[]{}, 43));
    }

    public void clearTimeOutAd(AdItem adItem) {
    }

    public void onResume() {
    }

    /**
     * Entry point for a new request; the activity is read from AdBridge when the fetch actually
     * runs, so a delayed fetch uses whichever activity is current then.
     */
    public void loadSplash(final String adUnitId, final AdItem splashAd, final ActivityHost splashView) {
        if (this.isFirstTime) {
            AppLog.d(XorDecoder.decode(new byte[]{}, 165), StringDecryptor.decrypt2(new byte[]{}, 90));
            this.isFirstTime = false;
            long elapsed = System.currentTimeMillis() - SdkManager.getInstance().getInitTime();
            // On the first load shortly after init, wait until 3 seconds have passed since init
            if (elapsed < 3000L && elapsed > 0L) {
                TaskScheduler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.d(XorDecoder.decode(new byte[]{}, 218), XorDecoder.decode(new byte[]{}, 105));
                        SplashAdHelper.this.fetchSplashAD(AdBridge.instance().getActivity(), adUnitId, splashAd, splashView);
                    }
                }, 3000L - elapsed);
                return;
            }
        }
        fetchSplashAD(AdBridge.instance().getActivity(), adUnitId, splashAd, splashView);
    }

    /**
     * adItem must be non-null, since its id is read at once; with no cached view for that id, an
     * error is reported on the item and nothing is shown.
     */
    public void openSplash(AdItem adItem, ActivityHost activityHost) {
        View view = this.mAdViewArray.get(adItem.getId());
        if (view != null) {
            openAd(view, adItem, activityHost);
        } else {
            adItem.reportError(StringDecryptor.decrypt2(new byte[]{}, 105), StringDecryptor.decrypt2(new byte[]{}, 126), "", "");
        }
    }

    public void onPause() {
    }
}
