/*
 * A singleton hub between the game's bridge and the ad sources. init fills the source list with
 * one AdNetworkAdapter. The application and activity lifecycle methods forward to every source,
 * and activityOnCreate both hands each source the activity and starts it with the settings. The
 * game's calls look an item up by key through AdManager2, then showAd, reportAdShown and
 * releaseAds forward open, close and load to each source. AdItem calls the package-private notify
 * methods, which fan each event out to the registered AdEventListeners.
 */
package ad.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.e.ads.AdNetworkAdapter;
import com.reyun.tracking.utils.az;

import ad.sdk.model.AdInfo;
import app.log.AppLog;

/**
 * The ad hub the game's bridge asks for ads: it holds the ad sources, starts them on the game screen with the app's
 * ad settings and hands them the app's lifecycle, opens, closes and reloads the tracked items of the game's ad
 * positions, and tells the registered listeners what happens to the items.
 */
public class AdManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final AdManager INSTANCE = new AdManager();

    /**
     * Empty until init runs; before that, every loop over the sources does nothing.
     */
    private final List<AdSourceBase> sources = new ArrayList<>();
    private final List<AdEventListener> eventListeners = new ArrayList<>();
    private final List<AdCallback> adCallbacks = new ArrayList<>();
    /** The app's ad settings the sources start with: the app id from the manifest's APP_ID meta-data. */
    private final SettingsStore settings = new SettingsStore() {
        @Override
        public String getAppId() {
            return az.kiln();
        }
    };

    /** What happens to the tracked items. */
    public interface AdEventListener {
        void onAdClosed(AdItem item);

        void onAdStatus(AdItem item, int status);

        void onAdEventType(AdItem item, AdRequest outcome, ReportData data);

        void onAdStarted(AdItem item);
    }

    public interface AdCallback {
        void onAdOpened();

        void onAdFailed();

        void onAdProgress(int progress);

        void onAdShow();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Takes the ad source of this app, the ad-network adapter. */
    public void init() {
        // The isEmpty guard means repeated init calls never add a second adapter.
        if (sources.isEmpty()) {
            sources.add(new AdNetworkAdapter());
        }
    }

    /**
     * Duplicates are kept, so registering the same listener twice delivers each event to it twice.
     */
    public void registerEventListener(AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void registerAdCallback(AdCallback callback) {
        adCallbacks.add(callback);
    }

    void onAdStatus(AdItem item, int status) {
        // Delivery iterates a copy, so a listener can register another one during delivery without
        // a ConcurrentModificationException. A listener added this way gets events only from the
        // next call on.
        for (AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdStatus(item, status);
        }
    }

    void onAdEventType(AdItem item, AdRequest outcome, ReportData data) {
        for (AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdEventType(item, outcome, data);
        }
    }

    void onAdClosed(AdItem item) {
        for (AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdClosed(item);
        }
    }

    // ---- the game's ad positions ----

    /** Whether the position has a loaded ad to show. */
    public boolean isAdAllowed(String key) {
        // False for an unknown key, for an item that is not loaded, and for one that is already
        // shown.
        AdItem item = AdManager2.getManager().findAdById(key);
        return item != null && item.isCached();
    }

    /** Opens the loaded ad of the position on the current activity; false when it has none. */
    public boolean showAd(String key) {
        if (!isAdAllowed(key)) {
            return false;
        }
        AdItem item = AdManager2.getManager().findAdById(key);
        // Every source is asked to open the item, each with a fresh callback from AdManager2.
        // Listeners hear onAdStarted only after all sources have been called.
        for (AdSourceBase source : sources) {
            source.openAD(item, AdManager2.getManager().createAdCallback(item));
        }
        for (AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdStarted(item);
        }
        // true only means the item was cached and handed to the sources, not that an ad appeared.
        return true;
    }

    public boolean requestAd(String key, int width, int height, int position) {
        // The size and position are stored as string params before showing, so sources reading
        // getInt("width") and similar see them. For example, requestAd("k", 320, 50, 1) stores
        // width "320". With an unknown key nothing is stored and showAd answers false.
        AdItem item = AdManager2.getManager().findAdById(key);
        if (item != null) {
            item.putValue("width", String.valueOf(width));
            item.putValue("height", String.valueOf(height));
            item.putValue("position", String.valueOf(position));
        }
        return showAd(key);
    }

    public boolean requestAdWithParams(String key, int width, int height, int left, int top) {
        // Works like requestAd, but stores left and top instead of position.
        AdItem item = AdManager2.getManager().findAdById(key);
        if (item != null) {
            item.putValue("width", String.valueOf(width));
            item.putValue("height", String.valueOf(height));
            item.putValue("left", String.valueOf(left));
            item.putValue("top", String.valueOf(top));
        }
        return showAd(key);
    }

    /** Closes the ad of the position. */
    public void reportAdShown(String key) {
        // Unknown keys are ignored; otherwise every source gets closeAD for the item.
        AdItem item = AdManager2.getManager().findAdById(key);
        if (item != null) {
            for (AdSourceBase source : sources) {
                source.closeAD(item);
            }
        }
    }

    /** Opens the native ad of the data on the current activity, in the embedded view (the title is logged). */
    public void handleAdPayload(AdInfo data, String title) {
        // Null data does nothing. The title is only logged.
        if (data == null) {
            return;
        }
        AppLog.d("AdManager", "native ad " + title);
        AdItem item = data.getAdItem();
        // Opens through NativeBridge directly, not through the sources.
        NativeBridge.getInstance().openEmbeddedAd(data, AdManager2.getManager().createAdCallback(item));
    }

    /** Closes a native ad the game took the data of. */
    public void trackAdClick(AdItem item) {
        if (item != null) {
            // A second call for the same load does nothing, because finish checks closed.
            item.finish();
        }
    }

    /** Loads the tracked items that hold no ad, so that each position has one ready. */
    public void releaseAds() {
        // The loop runs over sources, then over items, so each source gets loadAD for every item
        // without an ad; with the single adapter from init, each such item is loaded once. holdsAd
        // stays false until a load answers, so calling this again before then requests the same
        // item a second time.
        for (AdSourceBase source : sources) {
            for (AdItem item : AdManager2.getManager().trackedItems()) {
                if (!item.holdsAd()) {
                    source.loadAD(item);
                }
            }
        }
    }

    // ---- the app's lifecycle, handed to the sources ----

    public void applicationAttachBaseContext(Application application, Context base) {
        for (AdSourceBase source : sources) {
            source.applicationAttachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AdSourceBase source : sources) {
            source.applicationOnCreate(application);
        }
    }

    /** Hands the sources the game screen and starts each with the app's ad settings. */
    public void activityOnCreate(Activity activity) {
        // Order matters: each source gets the activity through init before loadAdSource starts it
        // with the settings.
        for (AdSourceBase source : sources) {
            source.init(activity);
            source.loadAdSource(settings);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AdSourceBase source : sources) {
            source.onResume();
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdSourceBase source : sources) {
            source.onPause();
        }
    }

    public void releaseActivity(Activity activity) {
        // Maps to each source's onDestroy; the activity argument is not passed on.
        for (AdSourceBase source : sources) {
            source.onDestroy();
        }
    }
}
