/*
 * Routes ad requests for one ad SDK to the seven per-format helpers, chosen by each AdItem's type
 * string. init() must run first: it creates the helpers, forwards lifecycle events of the host
 * activity to them, and registers the SDK init callback. Until the SDK reports a successful init,
 * loadAD queues items in adParamMap and the openSplash overloads park one item in splashParam. The
 * callback then starts that splash and replays the queue. loadAD, openAD and closeAD each map the
 * type string to a small index and then call the matching helper; types with no branch are
 * ignored.
 */
package ad.floaticon.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ad.sdk.manager.SettingsStore;
import ad.sdk.vivo.init.SdkManager;
import ads.bridge.AdBridge;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class VivoAdManager {

    /**
     * Prefix joined to every log message this class writes.
     */
    public static String TAG = XorDecoder.decode(new byte[]{}, 106);

    /**
     * Created by getInstance on first call and reused afterwards.
     */
    private static VivoAdManager mInstance;

    private final int RESUME = 1;

    private VivoBannerAgent mVivoAgent;
    private NativeAdController mVivoNativeAgent;
    private VivoSplashAdHelper mVivoNativeMAgent;
    private SplashAdHelper mVivoSplashAgent;
    private FloatIconAdManager mVivoIconAgent;
    private InterstitialAdManager mVivoPlaqueAgent;
    private RewardVideoManager mVivoVideoAgent;

    /**
     * Single slot for a splash requested before SDK init, so a second request before init replaces
     * the first; onSuccess consumes it and resets it to null.
     */
    private AdItem splashParam;
    private boolean isFirstSplash = true;

    // Ads requested before the SDK finished initializing, keyed by position id
    private Map<String, AdItem> adParamMap = new HashMap<>();

    public VivoAdManager() {
    }

    /**
     * Creates the instance lazily. The helper fields stay null until init() is called on it.
     */
    public static VivoAdManager getInstance() {
        if (mInstance == null)
            mInstance = new VivoAdManager();
        return mInstance;
    }

    /**
     * Passes the same item to every helper, so each can drop whatever it holds for it.
     * Interstitial and video use removeAd, the others clearTimeOutAd. All seven fields must
     * already be set by init().
     */
    public void clearTimeOutAd(AdItem paramItem)
    {
        this.mVivoAgent.clearTimeOutAd(paramItem);
        this.mVivoSplashAgent.clearTimeOutAd(paramItem);
        this.mVivoNativeAgent.clearTimeOutAd(paramItem);
        this.mVivoNativeMAgent.clearTimeOutAd(paramItem);
        this.mVivoIconAgent.clearTimeOutAd(paramItem);
        this.mVivoPlaqueAgent.removeAd(paramItem);
        this.mVivoVideoAgent.removeAd(paramItem);
    }

    public void closeAD(AdItem paramItem)
    {
        // The type string decides which helper closes the ad; getSourceName is only logged.
        String str = paramItem.getType();
        Log.i(XorDecoder.decode(new byte[]{}, 230), TAG + StringDecryptor.decrypt(new byte[]{}, 194) + str + StringDecryptor.decrypt(new byte[]{}, 107) + paramItem.getSourceName());
        int i = -1;
        // The hash picks a candidate case cheaply, and equals confirms it, so a different string
        // with the same hash leaves i at -1.
        switch (str.hashCode())
        {
            case -1396342996:
                if (str.equals(XorDecoder.decode(new byte[]{}, 92)))
                    i = 0;
                break;
            case -985760068:
                if (str.equals(XorDecoder.decode(new byte[]{}, 241)))
                    i = 1;
                break;
            case 3226745:
                if (str.equals(XorDecoder.decode(new byte[]{}, 183)))
                    i = 4;
                break;
            case 112202875:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 106)))
                    i = 3;
                break;
            case 433879839:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 10)))
                    i = 2;
                break;
        }
        // Index 1 and 2 are two type strings that both release through the interstitial helper;
        // index -1 closes nothing.
        switch (i)
        {
        case 0:
            this.mVivoAgent.closeBanner(paramItem);
            break;
        case 1:
        case 2:
            this.mVivoPlaqueAgent.release(paramItem);
            break;
        case 3:
            this.mVivoVideoAgent.release(paramItem);
            break;
        case 4:
            this.mVivoIconAgent.closeIconAd(paramItem);
        }
    }

    /**
     * Builds every helper anew, so calling it again replaces the earlier helpers and registers a
     * second set of callbacks. It always returns true.
     */
    public boolean init() {
        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new NativeAdController();
        mVivoNativeMAgent = new VivoSplashAdHelper();
        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdHelper();
        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoManager();

        AdBridge.instance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // Only the activity AdBridge currently reports as its own drives onResume, so other
            // activities of the app do not pause or resume the ads.
            @Override
            public void onActivityResumed(Activity activity) {
                if(AdBridge.instance().getActivity() == activity) {
                    VivoAdManager.this.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if(AdBridge.instance().getActivity() == activity) {
                    VivoAdManager.this.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Destroy is filtered the same way; onDestroy only reaches the native and icon
            // helpers.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if(AdBridge.instance().getActivity() == activity) {
                    VivoAdManager.this.onDestroy();
                }
            }
        });

        SdkManager.getInstance().setInitCallback(new SdkManager.InitCallback() {
            @Override
            public void onSuccess() {
                // The splash is started here because openSplash only stored it while init was
                // pending. The same type test as in openSplash chooses between SplashAdHelper and
                // VivoSplashAdHelper, and no activity host is passed.
                if (VivoAdManager.this.splashParam != null) {
                    if (TextUtils.equals(VivoAdManager.this.splashParam.getType(), StringDecryptor.decrypt(new byte[]{}, 140))) {
                        mVivoSplashAgent.loadSplash(splashParam.getPositionId(), splashParam, null);
                    } else {
                        mVivoNativeMAgent.loadMsg(splashParam);
                    }
                    splashParam = null;
                }
                // Replay the ads that were requested while the SDK was still initializing
                for (Map.Entry<String, AdItem> stringAdItemEntry : adParamMap.entrySet()) {
                    // Each queued item goes back through loadAD, which now dispatches it by type
                    // instead of queueing it.
                    AdItem item = stringAdItemEntry.getValue();
                    if (item != null) {
                        VivoAdManager.this.loadAD(item);
                    }
                }
                // Cleared after the replay so that a later init success does not load the same
                // items again.
                adParamMap.clear();
            }
        });

        return true;
    }

    /**
     * Starts init only while the SDK reports no success yet. The app id comes from the settings,
     * and the result arrives through the callback set in init().
     */
    public void initSDK(SettingsStore settings) {
        if (!SdkManager.getInstance().isInitSuccess()) {
            String appid = settings.getAppId();
            SdkManager.getInstance().init(AdManager2.getManager().getApplication(), appid);
        }
    }

    /**
     * A null item is ignored. Before SDK init the item is queued, after it the type selects the
     * helper.
     */
    public void loadAD(AdItem paramItem) {
        if (paramItem == null) {
            return;
        }
        if (!SdkManager.getInstance().isInitSuccess()) {
            Log.i(StringDecryptor.decrypt(new byte[]{}, 141), TAG + StringDecryptor.decrypt(new byte[]{}, 150) + paramItem.getType());
            // Keyed by position id, so two requests for one position before init keep only the
            // later item.
            adParamMap.put(paramItem.getPositionId(), paramItem);
            return;
        }
        String str = paramItem.getType();
        Log.i(StringDecryptor.decrypt(new byte[]{}, 113), TAG + XorDecoder.decode(new byte[]{}, 90) + str);
        int i = -1;
        // Hash plus equals selects the index; an unmatched type leaves -1 and loads nothing.
        switch (str.hashCode()) {
            case -2143881299:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 188))) {
                    i = 4;
                }
                break;
            case -1733298371:
                if (str.equals(XorDecoder.decode(new byte[]{}, 13))) {
                    i = 3;
                }
                break;
            case -1643404568:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 115))) {
                    i = 6;
                }
                break;
            case -1396342996:
                if (str.equals(XorDecoder.decode(new byte[]{}, 135))) {
                    i = 1;
                }
                break;
            case -985760068:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 54))) {
                    i = 7;
                }
                break;
            case -895866265:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 145))) {
                    i = 0;
                }
                break;
            case 108417:
                if (str.equals(XorDecoder.decode(new byte[]{}, 242))) {
                    i = 2;
                }
                break;
            case 112202875:
                if (str.equals(XorDecoder.decode(new byte[]{}, 114))) {
                    i = 9;
                }
                break;
            case 115328330:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 191))) {
                    i = 5;
                }
                break;
            case 433879839:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 62))) {
                    i = 8;
                }
                break;
            case 2027751386:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 210))) {
                    i = 10;
                }
                break;
            case 3226745:
                if (str.equals(XorDecoder.decode(new byte[]{}, 238))) {
                    i = 11;
                }
                break;
            default:
                break;
        }
        // Index 0 needs no SDK request: the item is marked loaded and its listeners are notified
        // at once. Indices 2–4, 5–6 and 7–8 share a helper each. Index 10 and -1 have no branch
        // and do nothing.
        switch (i) {
            case 0:
                paramItem.markLoaded();
                paramItem.notifyLoaded();
                break;
            case 1:
                this.mVivoAgent.loadBanner(paramItem);
                break;
            case 2:
            case 3:
            case 4:
                this.mVivoNativeAgent.loadAD(paramItem);
                break;
            case 5:
            case 6:
                this.mVivoNativeMAgent.loadMsg(paramItem);
                break;
            case 7:
            case 8:
                this.mVivoPlaqueAgent.load(paramItem);
                break;
            case 9:
                this.mVivoVideoAgent.loadAd(paramItem);
                break;
            case 11:
                this.mVivoIconAgent.loadIconAD(paramItem);
        }
    }

    /**
     * The result is whatever the reward video helper reports from isReady.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.isReady();
    }

    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Pause reaches the video, splash, native and VivoSplashAdHelper helpers; for video it calls
     * reset.
     */
    public void onPause() {
        AppLog.log(XorDecoder.decode(new byte[]{}, 155), TAG + StringDecryptor.decrypt(new byte[]{}, 92));
        mVivoVideoAgent.reset();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    /**
     * Mirrors onPause for the same four helpers, with resume for video.
     */
    public void onResume() {
        AppLog.log(XorDecoder.decode(new byte[]{}, 16), TAG + XorDecoder.decode(new byte[]{}, 92));
        mVivoVideoAgent.resume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

        /**
         * Unlike openSplash, this passes the caller's ActivityHost to the helper. Index 0 starts a
         * splash load through SplashAdHelper, and index 1 shows through
         * VivoSplashAdHelper.openSplash.
         */
        public void openAD(AdItem paramItem, ActivityHost paramACT)
        {
        String str = paramItem.getType();
        Log.i(StringDecryptor.decrypt(new byte[]{}, 128), TAG + XorDecoder.decode(new byte[]{}, 52) + str + StringDecryptor.decrypt(new byte[]{}, 193) + paramItem.getSourceName());
        int i = -1;
        switch(str.hashCode())
        {
            case -1643404568:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 193)))
                    i = 1;
                break;
            case -1396342996:
                if (str.equals(XorDecoder.decode(new byte[]{}, 38)))
                    i = 2;
                break;
            case -985760068:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 128)))
                    i = 3;
                break;
            case -895866265:
                if (str.equals(XorDecoder.decode(new byte[]{}, 18)))
                    i = 0;
                break;
            case 112202875:
                if (str.equals(StringDecryptor.decrypt(new byte[]{}, 115)))
                    i = 5;
                break;
            case 3226745:
                if (str.equals(XorDecoder.decode(new byte[]{}, 194)))
                    i = 6;
                break;
            case 433879839:
                if (str.equals(XorDecoder.decode(new byte[]{}, 202)))
                    i = 4;
                break;
        }
        // Index 3 and 4 both show through the interstitial helper; -1 opens nothing.
        switch(i)
        {
            case 0:
                this.mVivoSplashAgent.loadSplash(paramItem.getPositionId(), paramItem, paramACT);
                break;
            case 1:
                this.mVivoNativeMAgent.openSplash(paramItem, paramACT);
                break;
            case 2:
                this.mVivoAgent.openBanner(paramItem, paramACT);
                break;
            case 3:
            case 4:
                this.mVivoPlaqueAgent.show(paramItem, paramACT);
                break;
            case 5:
                this.mVivoVideoAgent.showAd(paramItem, paramACT);
                break;
            case 6:
                this.mVivoIconAgent.openIconAd(paramItem, paramACT);
                break;
        }
    }

    /**
     * The extra value is written into the item before the init check, so it is present on both the
     * deferred and the direct path. cacheinfo is not read.
     */
    public void openSplash(AdItem splashItem, String cacheinfo) {
        splashItem.putValue(XorDecoder.decode(new byte[]{}, 227), XorDecoder.decode(new byte[]{}, 153));
        if (!SdkManager.getInstance().isInitSuccess()) {
            // Stored for the init callback, which starts init with the item's own app id.
            splashParam = splashItem;
            SdkManager.getInstance().init(AdManager2.getManager().getApplication(), splashItem.getAppId());
        } else if (TextUtils.equals(splashItem.getType(), StringDecryptor.decrypt(new byte[]{}, 140))) {
            mVivoSplashAgent.loadSplash(splashItem.getPositionId(), splashItem, null);
        } else {
            mVivoNativeMAgent.loadMsg(splashItem);
        }
    }

    /**
     * Builds an AdItem from six map entries: the four arguments plus two fixed values.
     * paramString1 later serves as the position id for loadSplash.
     */
    public void openSplash(String paramString1, String paramString2, String paramString3, String paramString4) {
        HashMap<String, String> localHashMap = new HashMap<>();
        localHashMap.put(XorDecoder.decode(new byte[]{}, 138), paramString1);
        localHashMap.put(XorDecoder.decode(new byte[]{}, 48), paramString2);
        localHashMap.put(StringDecryptor.decrypt(new byte[]{}, 185), paramString3);
        localHashMap.put(StringDecryptor.decrypt(new byte[]{}, 101), paramString4);
        localHashMap.put(StringDecryptor.decrypt(new byte[]{}, 118), XorDecoder.decode(new byte[]{}, 9));
        localHashMap.put(XorDecoder.decode(new byte[]{}, 92), StringDecryptor.decrypt(new byte[]{}, 214));
        AdItem item = new AdItem(localHashMap);
        // As in the other overload, the item waits in splashParam. Here paramString2 is used as
        // the app id for init.
        if (!SdkManager.getInstance().isInitSuccess()) {
            splashParam = item;
            SdkManager.getInstance().init(AdManager2.getManager().getApplication(), paramString2);
            return;
        }
        // The choice here tests paramString4 directly rather than the item's type.
        if (paramString4.equals(XorDecoder.decode(new byte[]{}, 53))) {
            mVivoSplashAgent.loadSplash(paramString1, item, null);
        } else {
            // Creates the helper if it is missing, so this path does not rely on an earlier init()
            // for it; the splash helper in the other branch still does.
            if (mVivoNativeMAgent == null) {
                mVivoNativeMAgent = new VivoSplashAdHelper();
            }
            mVivoNativeMAgent.loadMsg(item);
        }
    }
}
