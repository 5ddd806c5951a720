/*
 * An eagerly built singleton that registers as the Application's lifecycle listener on init. It
 * keeps a weak reference to the most recently created or resumed Activity, which the ad managers
 * read as the current activity. The rest forwards the game's calls to other services: config
 * reads, notice requests over HTTP whose answers reach the status listener on the main thread,
 * game-system and analytics reports, remote log lines, and page openers that need the current
 * activity. Until init runs, getApplication and getContext return null.
 */
package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adswitch.AdSwitch;
import com.lanmezo.analytics.AnalyticsDispatcher;
import com.twiyun.onyurs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.common.utils.KeyValueStore;
import app.common.utils.TaskScheduler;
import app.download.cache.TaskManager;
import app.log.AppLog;
import app.log.upload.RemoteConfig;
import app.log.upload.RemoteLogger;
import app.logging.Logger;
import app.manifest.xml.SplashManager;
import app.manifest.xml.XmlValues;
import app.sdk.bridge.SplashLauncher;
import com.bridge.TrackingBridge;
import app.model.MessageLauncher;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResponse;
import app.sdk.core.service.report.GameService;
import app.settings.SettingsManager;
import app.ui.dialog.SdkManager;

/**
 * Holds the Application context and the Activity on top, tracked through the activity lifecycle callbacks, and
 * serves the game's bridge: the app's config, the pages, the game-system reports (GameService), analytics events and
 * log lines, the log switch and the values the game hands in.
 */
public class AdBridge implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AdBridge";
    /**
     * Both instance() and getInstance() return this object.
     */
    private static final AdBridge INSTANCE = new AdBridge();

    private Application application;
    /**
     * A weak reference lets a finished activity be collected. Starting with an empty reference
     * makes getActivity return null instead of throwing.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean initialized;
    private boolean logEnabled;
    /** The remote config of the ad side; nothing in this project fetches one, so it stays null. */
    private XmlValues remoteConfig;
    /**
     * Only one status listener is held; setBannerListener replaces it.
     */
    private TrackingBridge.StatusCallback bannerListener;
    /**
     * Listeners of unrelated types are stored as Object. The list grows with each register call,
     * duplicates included.
     */
    private final java.util.List<Object> serverListeners = new java.util.ArrayList<>();
    /** What the game hands in: the player's id for its user-data report, its notice url and its game-system url. */
    private String appKey = "";
    /**
     * An empty string means not set; requestNotices tests noticeUrl with TextUtils.isEmpty.
     */
    private String noticeUrl = "";
    private String systemUrl = "";

    public static AdBridge instance() {
        return INSTANCE;
    }

    public static AdBridge getInstance() {
        return INSTANCE;
    }

    /** Takes the Application once at start and follows its activities from then on. */
    public synchronized void init(Application app) {
        // Later calls are ignored, even with a different Application, and synchronization keeps
        // two concurrent calls from both registering.
        if (initialized) {
            return;
        }
        application = app;
        // Activities created before this call are not seen until one of them is resumed.
        app.registerActivityLifecycleCallbacks(this);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    public XmlValues getRemoteConfig() {
        return remoteConfig;
    }

    /** Whether the player has agreed to the privacy terms (the consent record the launcher keeps). */
    public boolean isConsented() {
        return app.ui.ExitManager.getInstance(getContext()).isConsented();
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** The game's log level: logging is on above 0. */
    public void setLogLevel(int level) {
        // For example, level 1 turns on both the Logger and this class's flag, while 0 or a
        // negative level turns both off.
        Logger.getInstance().setEnabled(level > 0);
        setLogEnabled(level > 0);
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public void setChannel(String url) {
        // The channel url is what the notice requests go to.
        noticeUrl = url;
    }

    public void setSystemUrl(String url) {
        systemUrl = url;
    }

    // ---- config ----

    /** The app's config (SplashManager's config map); null while it holds nothing. */
    public Map<String, String> getConfig() {
        Map<String, String> config = SplashManager.getInstance().getConfigMap();
        // Turning an empty map into null means callers only have to test for null.
        return config.isEmpty() ? null : config;
    }

    /** The app's setting (manifest meta-data) of the key, "" when there is none. */
    public String getConfigValue(String key) {
        return SettingsManager.getShared().readPlain(key);
    }

    /** The value kept on the device for an A/B-test action, "" when there is none. */
    public String getDeviceParam(String action) {
        return KeyValueStore.getString(action, "");
    }

    /** Once the SDK side is ready: loads the app's config and tells the ad side that it is loaded. */
    public void startIfReady() {
        // When the SDK is not ready, nothing happens and nothing here retries; the caller has to
        // call again later.
        if (AdSwitch.isSdkReady()) {
            SplashManager.getInstance().loadRemoteConfig(getContext());
            onyurs.loaded();
        }
    }

    // ---- the game's requests, answered through the status listener ----

    /** The login notices: asked of the game's notice url. */
    public void closeAd() {
        requestNotices("loginNotice");
    }

    /** The game notices: asked of the game's notice url. */
    public void clearCache() {
        requestNotices("gameNotice");
    }

    /** The user-data report: the game server that keeps it is not part of this project. */
    public void flushEvents() {
        // Always answers code 1, with no network request.
        answerStatus("userData", 1, "no game server");
    }

    private void requestNotices(final String request) {
        // A null or empty url answers failure at once, still through the main-thread path.
        if (TextUtils.isEmpty(noticeUrl)) {
            answerStatus(request, 1, "no notice url");
            return;
        }
        // The answer comes back in the HTTP callback and is then posted to the main thread by
        // answerStatus. For example, a 404 gives code 1 with body "HTTP 404", while 200 gives code
        // 0 with the response body.
        HttpClientManager.getInstance().enqueueGet(noticeUrl, null, new HttpApi.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                boolean ok = response.getCode() == 200;
                answerStatus(request, ok ? 0 : 1, ok ? response.getBodyText() : "HTTP " + response.getCode());
            }
        }, "");
    }

    /** Tells the status listener the answer (code 0: done) on the main thread. */
    private void answerStatus(final String request, final int code, final String body) {
        // The listener is read when the posted task runs, so one set in the meantime still gets
        // the answer. With no listener, the answer is only logged.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppLog.info(TAG, request + " answered " + code + ": " + body);
                if (bannerListener != null) {
                    bannerListener.onStatus(request, code, body);
                }
            }
        });
    }

    /** The listener of the notice and user-data answers. */
    public void setBannerListener(TrackingBridge.StatusCallback listener) {
        this.bannerListener = listener;
    }

    // The game server's bridges would answer these listeners; that server is not part of this project, so they are
    // kept and not called.
    public void registerListener(TrackingBridge.CodeResponseCallback listener) {
        this.serverListeners.add(listener);
    }

    public void registerEventListener(com.sytalix.NativeBridge.Callback2 listener) {
        this.serverListeners.add(listener);
    }

    public void registerExitListener(com.app.nativebridge.NativeBridge.LogCallback listener) {
        this.serverListeners.add(listener);
    }

    public void registerInAppListener(com.zenbevio.bridge.NativeBridge.LogListener listener) {
        this.serverListeners.add(listener);
    }

    public void registerNetworkListener(TrackingBridge.EventCallback listener) {
        this.serverListeners.add(listener);
    }

    public void registerReportListener(com.reporting.ReportBridge.ReportListener listener) {
        this.serverListeners.add(listener);
    }

    public void registerLogListener(TrackingBridge.ResponseCallback listener) {
        this.serverListeners.add(listener);
    }

    /** The splash over the game (openActivityNotice). */
    public void showSplash() {
        // Passes the current activity as it is, which is null when none is tracked.
        SplashLauncher.getInstance().showSplash(getActivity());
    }

    // ---- game system, analytics and log ----

    public void initWithParams(int stage, String uid, String gameId, String macId, String idfa, int userType,
                               int level, int accountId, int userId, String notice, String channelUrl,
                               String extra, String des) {
        // A straight pass-through to GameService, with the argument order unchanged.
        GameService.getInstance().loginGameSystem(stage, uid, gameId, macId, idfa, userType, level, accountId, userId,
                notice, channelUrl, extra, des);
    }

    public void configureAd(int stage, String server, int level, int accountId, int vipLevel, String roleName,
                            String diamond, String coin) {
        GameService.getInstance().reportGameSystem(stage, server, level, accountId, vipLevel, roleName, diamond, coin);
    }

    public void reportCustomEvent(String name, String type, String id, String channel, String ext, int amount) {
        // Values are strings; the amount is converted, so 3 becomes "3".
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("channel", channel);
        params.put("ext", ext);
        params.put("amount", String.valueOf(amount));
        AnalyticsDispatcher.getInstance().event(getContext(), name, params);
    }

    public void reportJsonEvent(String name, String reason, boolean roleUpload) {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", reason);
        // The boolean is sent as "true" or "false".
        params.put("roleUpload", String.valueOf(roleUpload));
        AnalyticsDispatcher.getInstance().event(getContext(), name, params);
    }

    /** The line goes to the log server (RemoteLogger). */
    public void sendLog(String message) {
        RemoteLogger.getDefault().enqueue(message);
    }

    // ---- pages ----

    public void openWebPage(String url, String isWebView) {
        // Opens the url in the in-app web screen through openInWebScreen, as showDialog and
        // openPage do.
        openInWebScreen(url);
    }

    public void showDialog(String url, String actionName) {
        openInWebScreen(url);
    }

    public void openPage(String url) {
        openInWebScreen(url);
    }

    /** The url is viewed by the app that takes it (ACTION_VIEW), as a market page is. */
    public void openBrowser(String url) {
        // Uses app.ui.dialog.SdkManager, imported here, not the ad SDK's SdkManager in
        // ad.sdk.vivo.init.
        SdkManager.getInstance().openMarket(url);
    }

    public void openDeepLink(String url, String stayItem) {
        SdkManager.getInstance().openMarket(url);
    }

    /** The user agreement, the first page of the app's policy pages. */
    public void showPopup() {
        // Both policy pages use index 0; they differ only in calling openFallbackPage or
        // openAltPage.
        RemoteConfig.obtainInstance().openFallbackPage(getActivity(), 0);
    }

    /** The privacy policy, the second page of the app's policy pages. */
    public void showFullscreenAd() {
        RemoteConfig.obtainInstance().openAltPage(getActivity(), 0);
    }

    public void openFeedbackPage(String tag, String param) {
        GameService.getInstance().openFeedback(tag, param);
    }

    public void showPrivacy() {
        AppLog.info(TAG, "no account service here to close the account");
    }

    public void openPrivacyPage() {
        AppLog.info(TAG, "no activity page here");
    }

    public void openRank() {
        AppLog.info(TAG, "no rank page here");
    }

    /** Downloads the app at the url with a progress notification; tapping the finished one installs it. */
    public void loadAd(String url) {
        // The task is built from the url and tagged with that same url.
        TaskManager.Task task = new TaskManager.Task(url);
        task.setTag(url);
        TaskManager.getInstance(getContext()).submit(task);
    }

    private void openInWebScreen(String url) {
        Activity activity = getActivity();
        // With no tracked activity the request is dropped with a warning, not queued.
        if (activity == null) {
            AppLog.warn(TAG, "no activity to open " + url);
            return;
        }
        MessageLauncher.instance().launch(activity, url);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Both creation and resume take over as current, so the last event wins. An activity
        // created behind another one counts as current until something else resumes.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the current one. After
        // that, getActivity returns null until the next activity is created or resumed, even if
        // another activity is still visible.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
