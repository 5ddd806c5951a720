/*
 * Bridges vivo native express ad callbacks into the app's ad item, a splash helper and the global
 * event hooks. When the SDK reports the ad as ready, onAdReady wraps the view in an AdInfo and
 * wires its video, skip, dismiss and click listeners. It stores the view and size config in the
 * helper's maps keyed by ad id, then either hands the AdInfo to the item or opens the splash
 * directly. Later click, close and show callbacks read that same item and helper state, so they
 * depend on onAdReady having run first. An ad id of -1 switches reporting from the item's notify
 * and report methods to the static AdItem.log.
 */
package ad.floaticon.manager;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ads.bridge.AdBridge;
import app.base.sdk.common.display.DensityUtil;
import app.dispatch.hub.AdEventHub;
import adsdk.core.common.support.events.listeners.AdExposureListener;
import adsdk.core.common.support.events.listeners.AdShowChecker;
import app.common.utils.AdSizeConfig;
import app.log.AppLog;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdItem.AdLogTags;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.AdInfo;
import app.ad.report.AdStatReporter;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * Receives vivo native express ad callbacks for a {@link VivoSplashAdHelper} and
 * forwards them to the ad item, its native helper and the registered event hooks.
 */
public class NativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {

    /**
     * Helper whose view maps, splash view and open and close methods this listener reads and
     * writes.
     */
    public final VivoSplashAdHelper vivoSplashAdHelper;
    /**
     * Ad item every callback reports to; an id of -1 selects log-only reporting in several
     * callbacks.
     */
    public final AdItem tAdItem;
    /**
     * Size config stored in the helper under the ad id once a non-null view is ready.
     */
    public final AdSizeConfig mConfig;

    public NativeExpressAdListener(VivoSplashAdHelper helper, AdItem adItem,AdSizeConfig config) {
        vivoSplashAdHelper = helper;
        tAdItem = adItem;
        mConfig = config;
    }

    /**
     * Handles a click in three steps: an optional close-button resize, the click record, then
     * tagging a view deep in the rendered hierarchy.
     */
    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 155),StringDecryptor.decrypt2(new byte[]{}, 32));
        if (TextUtils.equals(tAdItem.getParam(StringDecryptor.decrypt2(new byte[]{}, 232)), XorDecoder.decode(new byte[]{}, 132))) {
            // The cast relies on onAdReady having stored a VivoNativeExpressView under this id; if
            // nothing was stored, the null value is passed to getCloseView as is.
            VivoNativeExpressView tSplashView = (VivoNativeExpressView) vivoSplashAdHelper.mNativeViews.get(tAdItem.getAdId());
            // Shrink the close button to 20dp, vertically centred and without right margin
            RelativeLayout relativeLayout = vivoSplashAdHelper.getCloseView(tSplashView);
            if (relativeLayout != null) {
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                // Only a LinearLayout parent carries gravity and margins in these params; any
                // other parent type leaves the button unchanged.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams ctLayoutParam = (LinearLayout.LayoutParams) layoutParams;
                    // Converts 20dp to pixels against the application context; the result becomes
                    // both width and height of the button.
                    int padding = DensityUtil.dp2px(AdBridge.instance().getApplication(),20.0F);
                    ctLayoutParam.width = ctLayoutParam.height = padding;
                    ctLayoutParam.gravity = Gravity.CENTER_VERTICAL;
                    ctLayoutParam.rightMargin = 0;
                    AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 162),StringDecryptor.decrypt2(new byte[]{}, 166));
                }
            }
        }

        // A real ad id stores a splash or non-splash key and value on the item before notifyClick;
        // an id of -1 only writes a CLICK log entry.
        if (tAdItem.getAdId() != -1) {
            if (tAdItem.isSplash()) {
                tAdItem.putValue(XorDecoder.decode(new byte[]{}, 41), StringDecryptor.decrypt2(new byte[]{}, 17));
                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 20),XorDecoder.decode(new byte[]{}, 15));
            } else {
                tAdItem.putValue(StringDecryptor.decrypt2(new byte[]{}, 106), StringDecryptor.decrypt2(new byte[]{}, 124));
                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 176),XorDecoder.decode(new byte[]{}, 24));
            }
            tAdItem.notifyClick();
        } else {
            AdItem.log(StringDecryptor.decrypt2(new byte[]{}, 13), AdLogTags.CLICK, tAdItem.getLogInfo());
        }

        // Tag a fixed child of the rendered view; other layouts are ignored
        try {
            // The path is child 0, its child 0, that view's third child, then its third child; a
            // missing level or a different view type throws, and the empty catch keeps the click
            // handling above unaffected.
            ViewGroup layout1 = (ViewGroup) vivoNativeExpressView.getChildAt(0);
            ViewGroup layout2 = (ViewGroup) layout1.getChildAt(0);
            LinearLayout layout3 = (LinearLayout) layout2.getChildAt(2);
            layout3.getChildAt(2).setTag(XorDecoder.decode(new byte[]{}, 20));
        } catch (Exception e)
        {}
    }

    /**
     * On close, either logs the event against the source name or, when the item's parameter
     * matches the fixed value, asks the helper to close the splash. Items of one ad type also get
     * a show notification here. The item is then finished and the view destroyed, so the view must
     * not be used after this callback.
     */
    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 18),XorDecoder.decode(new byte[]{}, 182));
        if (!TextUtils.equals(tAdItem.getParam(StringDecryptor.decrypt2(new byte[]{}, 209)), XorDecoder.decode(new byte[]{}, 119))) {
            AdManager2.getManager().logEvent(tAdItem.getSourceName());
        } else {
            vivoSplashAdHelper.closeSplash(tAdItem);
        }

        if (TextUtils.equals(tAdItem.getAdType(), XorDecoder.decode(new byte[]{}, 79))) {
            tAdItem.notifyShow();
        }
        tAdItem.finish();
        vivoNativeExpressView.destroy();
    }

    /**
     * Failure reporting: items with a real id forward the SDK code and message through
     * reportError; items with id -1 only get FAILED and ERROR log entries.
     */
    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 203), XorDecoder.decode(new byte[]{}, 167) +vivoAdError.getCode() + StringDecryptor.decrypt2(new byte[]{}, 234) + vivoAdError.getMsg());
        if (tAdItem.getAdId() != -1) {
            // The numeric error code becomes a string by concatenation with an empty string.
            tAdItem.reportError(XorDecoder.decode(new byte[]{}, 235), "",  "" + vivoAdError.getCode(),  vivoAdError.getMsg());
        } else {
            AdItem.log(XorDecoder.decode(new byte[]{}, 203), AdLogTags.FAILED, tAdItem.getLogInfo());
            AdItem.log(XorDecoder.decode(new byte[]{}, 151), AdLogTags.ERROR, tAdItem.getLogInfo());
        }
    }

    /**
     * Prepares a loaded ad for display and decides whether the item or the splash helper takes it
     * next.
     */
    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        // The item is marked loaded before the null check, so a null view still counts as loaded
        // and then reports an error.
        tAdItem.markLoaded();

        if (vivoNativeExpressView == null) {
            tAdItem.reportError(XorDecoder.decode(new byte[]{}, 117), XorDecoder.decode(new byte[]{}, 114), "", "");
            return;
        }

        AdInfo helper = new AdInfo(AdManager2.getManager().getApplication(), tAdItem);
        helper.setLabel(XorDecoder.decode(new byte[]{}, 153));
        helper.setVideoView(vivoNativeExpressView);

        // Each media callback reads the AdInfo's listener at the moment it fires, so a listener
        // set after this point still receives later events.
        vivoNativeExpressView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                // A start sends both a load event and a start-play event to the listener.
                AppLog.e(XorDecoder.decode(new byte[]{}, 14),XorDecoder.decode(new byte[]{}, 189));

                if (helper.getListener() != null) {
                    helper.getListener().onVideoLoad();
                    helper.getListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPause() {
                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 208),StringDecryptor.decrypt2(new byte[]{}, 162));

                if (helper.getListener() != null) {
                    helper.getListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoPlay() {
                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 168),XorDecoder.decode(new byte[]{}, 108));

                if (helper.getListener() != null) {
                    helper.getListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 199),StringDecryptor.decrypt2(new byte[]{}, 60)+ vivoAdError.getCode() + XorDecoder.decode(new byte[]{}, 33) + vivoAdError.getMsg());

                if (helper.getListener() != null) {
                    helper.getListener().onVideoAdError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 83),XorDecoder.decode(new byte[]{}, 69));

                if (helper.getListener() != null) {
                    helper.getListener().onVideoAdComplete();
                }
            }

            // Caching is only logged; no listener event is sent.
            @Override
            public void onVideoCached() {
                AppLog.i(XorDecoder.decode(new byte[]{}, 210),StringDecryptor.decrypt2(new byte[]{}, 173));
            }
        });

        // SkipListener, DismissListener and ClickListener each receive this listener, which gives
        // them access to the item and helper fields.
        tAdItem.setCloseCallback(new SkipListener(this));

        helper.setDismissListener(new DismissListener(this, vivoNativeExpressView));
        helper.setClickListener(new ClickListener(this, vivoNativeExpressView));
        vivoSplashAdHelper.mSizes.put(tAdItem.getAdId(), mConfig);

        // Unless the parameter equals the fixed value, the view is stored and the AdInfo passed to
        // the item. Otherwise a real id only stores the view and marks the item loaded again,
        // while id -1 makes the view the helper's splash view and opens it at once with a null
        // second argument.
        if (!TextUtils.equals(tAdItem.getParam(XorDecoder.decode(new byte[]{}, 177)), StringDecryptor.decrypt2(new byte[]{}, 222))) {
            AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 245),StringDecryptor.decrypt2(new byte[]{}, 16)+tAdItem.getAdId());
            vivoSplashAdHelper. mNativeViews.put(tAdItem.getAdId(), vivoNativeExpressView);
            tAdItem.onAdReady(helper);
        } else {
           AppLog.i(XorDecoder.decode(new byte[]{}, 137),StringDecryptor.decrypt2(new byte[]{}, 69)+tAdItem.getAdId());
            if (tAdItem.getAdId() != -1) {
                vivoSplashAdHelper. mNativeViews.put(tAdItem.getAdId(), vivoNativeExpressView);
                tAdItem.markLoaded();
            } else {
                vivoSplashAdHelper.splashView = vivoNativeExpressView;
                AdItem.log(XorDecoder.decode(new byte[]{}, 71), AdLogTags.READY, tAdItem.getLogInfo());
                vivoSplashAdHelper.openSplash(tAdItem, null);
            }

        }
    }

    /**
     * Records an exposure: saves the report key, notifies show, forwards to the exposure hook for
     * direct-show items and lets the show checker pick a view to mark as shown.
     */
    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 44),XorDecoder.decode(new byte[]{}, 253));
        // Logs the current call stack by building a Throwable without throwing it.
        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 15), Log.getStackTraceString(new Throwable()));
        // The item's report key is written into a static field of AdStatReporter, so the most
        // recent show overwrites any earlier value.
        AdStatReporter.pendingCount = tAdItem.getReportKey();

        if (tAdItem.getAdId() != -1) {
            tAdItem.notifyShow();
        } else {
            AdItem.log(StringDecryptor.decrypt2(new byte[]{}, 151), AdLogTags.SHOW, tAdItem.getLogInfo());
        }
        // For a real id whose type matches neither fixed value, notifyShow runs twice in total,
        // once above and once here; an id -1 item of such a type gets it once.
        if (!TextUtils.equals(tAdItem.getAdType(), XorDecoder.decode(new byte[]{}, 187)) && !TextUtils.equals(tAdItem.getAdType(), StringDecryptor.decrypt2(new byte[]{}, 53))) {
            tAdItem.notifyShow();
        }

        if (tAdItem.isDirectShow()) {
            // The static hook is read into a local once, so the null check and the call use the
            // same reference.
            AdExposureListener listener = AdEventHub.exposureListener;
            if (listener != null) {
                listener.onExpose(tAdItem.getAdId(), tAdItem.getSourceName(), tAdItem.getAdType());
            }
        }
        AdShowChecker tAdShowChecker = AdEventHub.showChecker;
        if (tAdShowChecker != null) {
            // The checker gets the source name, ad type, direct-show flag and two false flags;
            // only a true result leads to marking a view.
            if (tAdShowChecker.check(tAdItem.getSourceName(), tAdItem.getAdType(), tAdItem.isDirectShow(), false, false)) {
                // Pick the view to report as shown from the rendered hierarchy
                try {
                    ViewGroup layout1 = (ViewGroup) vivoNativeExpressView.getChildAt(0);
                    ViewGroup layout2 = (ViewGroup) layout1.getChildAt(0);
                    // When the third child is a LinearLayout, the first child of the rendered view
                    // is marked; otherwise the third child itself is marked and the method returns
                    // before setShown runs.
                    if (layout2.getChildAt(2) instanceof LinearLayout) {
                        LinearLayout layout3 = (LinearLayout) layout2.getChildAt(2);
                        if (layout3 == null) {
                            AdEventHub.showChecker.markShown(layout2.getChildAt(0), tAdItem.getAdId(), tAdItem.getSourceName(), tAdItem.getAdType());
                            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 67), StringDecryptor.decrypt2(new byte[]{}, 77));
                        } else {
                            AdEventHub.showChecker.markShown(vivoNativeExpressView.getChildAt(0), tAdItem.getAdId(), tAdItem.getSourceName(), tAdItem.getAdType());
                            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 218), StringDecryptor.decrypt2(new byte[]{}, 182));
                        }
                    } else {
                        AdEventHub.showChecker.markShown(layout2.getChildAt(2), tAdItem.getAdId(), tAdItem.getSourceName(), tAdItem.getAdType());
                        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 179), XorDecoder.decode(new byte[]{}, 42));
                        return;
                    }
                } catch (Exception e) {
                    // A failure while walking the hierarchy is printed and still falls through to
                    // setShown(true).
                    e.printStackTrace();
                }
                tAdItem.setShown(true);
            }
        } else {
            // Without a registered show checker the item is marked as not shown.
            tAdItem.setShown(false);
        }


    }
}
