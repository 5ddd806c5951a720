/*
 * Holds one ad request's string params and its loaded, shown and closed flags, and forwards its
 * events to the listeners of the AdManager singleton. The constructor parses the id param: any
 * numeric id registers the item with AdManager2, while a missing or bad id leaves -1 and keeps the
 * item local. The usual course is markLoaded or notifyLoaded, then notifyShow, then finish;
 * reportError and reload also clear loaded. The shown and closed flags stop repeated notices until
 * the next load resets them. Many getters and event methods are aliases that delegate to a single
 * implementation.
 */
package ad.sdk.manager;

import android.text.TextUtils;

import java.util.HashMap;

import ad.sdk.model.AdInfo;
import app.log.AppLog;

/**
 * One ad request as every ad manager carries it: built from its params (id, type, position, key, source...), it
 * keeps its state (loaded, shown, closed) and tells the game's side, through the listeners registered on
 * {@link AdManager}, when it loads, shows, is clicked, fails, grants its reward and closes.
 * An item without an id (-1) is not tracked: nothing is told of it, its events are only logged with {@link #report}.
 */
public class AdItem {

    private static final String TAG = "AdItem";

    /** The status {@link AdManager.AdEventListener#onAdStatus} gets when the item loads, shows, is clicked. */
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_SHOWN = 2;
    public static final int STATUS_CLICKED = 3;
    /** The platform an ad request is built for in its own way (RequestConfig); no item here names it. */
    public static final int SPECIAL_PLATFORM = Integer.MIN_VALUE;

    /**
     * Run by finish before the listeners are told, at most once per load.
     */
    public interface AdRequestCloseCallback {
        void onClose();
    }

    /** The events logged for items that are not tracked. */
    public enum AdLogTags {
        READY, SHOW, CLICK, FAILED, ERROR, FINISH, DISMISS, CLOSE;

        /**
         * These aliases map more names onto the enum values, and several share one value. For
         * example, errorTag and ERROR_TAG are both ERROR, so comparing them gives equal.
         */
        public static final AdLogTags readyTag = READY;
        public static final AdLogTags showTag = SHOW;
        public static final AdLogTags clickTag = CLICK;
        public static final AdLogTags failTag = FAILED;
        public static final AdLogTags errorTag = ERROR;
        public static final AdLogTags ERROR_TAG = ERROR;
        public static final AdLogTags finishTag = FINISH;
        public static final AdLogTags dismissTag = DISMISS;
        // the three events of a native ad view's close
        public static final AdLogTags accountInput = CLOSE;
        /**
         * bindDownloadButton is the same value as dismissTag, and allowedValues is the same as
         * finishTag.
         */
        public static final AdLogTags bindDownloadButton = DISMISS;
        public static final AdLogTags allowedValues = FINISH;
    }

    /**
     * The caller's map is kept as it is, not copied, so later changes on either side are seen by
     * both. Every getter reads this map, and putValue and update write into it.
     */
    private final HashMap<String, String> params;
    private final int id;
    /**
     * markLoaded sets loaded and resets shown and closed; reportError, reload and finish clear
     * loaded. isCached is loaded and not shown, and isShowing is shown and not closed.
     */
    private boolean loaded;
    private boolean shown;
    private boolean closed;
    private boolean shownCounted;
    private AdInfo nativeData;
    private AdRequestCloseCallback closeCallback;

    public AdItem(HashMap<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
        // Integer.parseInt throws NumberFormatException on null as well, so a null map, a missing
        // id or a non-numeric id all leave -1. For example, {id="7"} gives 7 and the item is
        // tracked, while {id="x"} gives -1.
        int parsed = -1;
        try {
            parsed = Integer.parseInt(this.params.get("id"));
        } catch (NumberFormatException e) {
            // no id: the item is not tracked
        }
        this.id = parsed;
        if (id != -1) {
            AdManager2.getManager().track(this);
        }
    }

    // ---- what the item is ----

    public int getId() {
        return id;
    }

    public int getAdId() {
        return getId();
    }

    public int getStatus() {
        return getId();
    }

    public int getErrorCode() {
        return getId();
    }

    public String getType() {
        return getParam("type");
    }

    public String getAdType() {
        return getType();
    }

    /** How a native ad is opened (which view shows it); subType and layoutType pick the view's layout. */
    public String getOpenType() {
        return getParam("openType");
    }

    /**
     * Both fall back to -1 through getInt when the param is missing or not a number.
     */
    public int getSubType() {
        return getInt("subType");
    }

    public int getLayoutType() {
        return getInt("layoutType");
    }

    public String getDisplayMode() {
        return getParam("displayMode");
    }

    public String getStyle() {
        return getParam("style");
    }

    public String getOrientation() {
        return getParam("orientation");
    }

    public String getClosePosition() {
        return getParam("closePosition");
    }

    /** The ad SDK's position id the item is loaded for. */
    public String getPositionId() {
        return getParam("positionId");
    }

    /** The game's name of the ad position; the hub finds the item by it. */
    public String getAdKey() {
        return getParam("key");
    }

    public String getSourceName() {
        return getParam("source");
    }

    public String getSource() {
        return getSourceName();
    }

    public String getRequestId() {
        return getParam("requestId");
    }

    public String getAppId() {
        return getParam("appId");
    }

    public String getTitle() {
        return getParam("title");
    }

    public String getStage() {
        return getParam("stage");
    }

    public int getPlacement() {
        return getInt("placement");
    }

    public int getPrice() {
        return getInt("price");
    }

    public String getExtra() {
        return getParam("extra");
    }

    public String getClickUrl() {
        return getParam("clickUrl");
    }

    /**
     * An empty or missing timestamp gives 0. A non-numeric one throws NumberFormatException,
     * unlike getInt, which falls back to -1.
     */
    public long getTimestamp() {
        String value = getParam("timestamp");
        return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
    }

    /** The item's id, as the native ad views log it and the game's bridge compares items by it. */
    public int isNetworkAvailable() {
        return getId();
    }

    /** The count the ad statistics report with this item's shows. */
    public int getReportKey() {
        // -1 when the param is missing or not a number.
        return getInt("reportKey");
    }

    public boolean isSplash() {
        // Only the exact string "1" counts; "true" or "01" do not.
        return "1".equals(getParam("splash"));
    }

    public boolean isDirectShow() {
        return "1".equals(getParam("directShow"));
    }

    /** Loaded and not yet shown. */
    public boolean isCached() {
        // For example, right after markLoaded this is true, and after notifyShow it is false until
        // the next load.
        return loaded && !shown;
    }

    /** On screen: shown and not yet closed. */
    public boolean isShowing() {
        return shown && !closed;
    }

    /**
     * Read by AdManager.releaseAds: an item that finished, failed or was reloaded holds no ad, so
     * it gets loaded again.
     */
    boolean holdsAd() {
        return loaded;
    }

    /**
     * Never returns null: missing keys and null values both give "", which the other getters rely
     * on.
     */
    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getValue(String key) {
        return getParam(key);
    }

    public String getString(String key) {
        return getParam(key);
    }

    public String getConfigValue(String key) {
        return getParam(key);
    }

    /** The param as a number, -1 when it is absent or no number. */
    public int getInt(String key) {
        // For example, "320" gives 320, while "" or "12.5" gives -1.
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Writes straight into the shared map. Putting "id" does not change the id fixed in the
     * constructor.
     */
    public void putValue(String key, String value) {
        params.put(key, value);
    }

    public void putParam(String key, String value) {
        putValue(key, value);
    }

    /** Takes the params of another request for the same ad. */
    public void update(AdItem other) {
        // putAll overwrites shared keys with the other item's values and keeps the keys only this
        // item has. The id and the state flags stay unchanged.
        params.putAll(other.params);
    }

    public String getLogInfo() {
        return "id=" + id + " type=" + getType() + " key=" + getAdKey() + " position=" + getPositionId();
    }

    public AdInfo getNativeData() {
        return nativeData;
    }

    // ---- what happens to it ----

    /** The load answered: the item holds an ad again. */
    public void markLoaded() {
        // Resetting shown and closed re-arms the once-per-load guards of notifyShow and finish.
        loaded = true;
        shown = false;
        closed = false;
    }

    public void notifyLoaded() {
        // Sets the load state through markLoaded, then tells listeners STATUS_LOADED, for tracked
        // items only.
        markLoaded();
        if (id != -1) {
            AdManager.getInstance().onAdStatus(this, STATUS_LOADED);
        }
    }

    /** A native ad loaded with its data. */
    public void onAdReady(AdInfo data) {
        // The data is stored before the listeners are notified, so a listener reacting to the load
        // can read getNativeData.
        nativeData = data;
        notifyLoaded();
    }

    /** Tells the listeners once per load that the ad is on screen. */
    public void notifyShow() {
        // Repeated show callbacks do nothing until the next markLoaded resets shown.
        if (shown) {
            return;
        }
        shown = true;
        if (id != -1) {
            AdManager.getInstance().onAdStatus(this, STATUS_SHOWN);
        }
    }

    /** A view is about to show the ad: its close is told again, even when an earlier view of it was closed. */
    public void prepare() {
        closed = false;
    }

    /** A view shows the ad. */
    public void start() {
        notifyShow();
    }

    /** The shown ad is used up: the hub's next {@link AdManager#releaseAds} loads the position's next one. */
    public void reload() {
        // Only loaded is cleared; shown and closed keep their values until the next markLoaded.
        loaded = false;
    }

    public void setShown(boolean counted) {
        shownCounted = counted;
    }

    public void notifyClick() {
        if (id != -1) {
            AdManager.getInstance().onAdStatus(this, STATUS_CLICKED);
        }
    }

    /** The ad failed (to load, show or play): the listeners get the outcome ERROR with the message. */
    public void reportError(String code, String msg, String sdkCode, String sdkMsg) {
        loaded = false;
        // Clearing loaded makes releaseAds load the item again. The text is the SDK code and
        // message when sdkMsg is non-empty, and msg otherwise. For example, ("", "no host", "",
        // "") gives "no host", and ("", "x", "5", "timeout") gives "5 timeout". Untracked items
        // are logged too.
        String content = TextUtils.isEmpty(sdkMsg) ? msg : sdkCode + " " + sdkMsg;
        AppLog.warn(TAG, "failed " + getLogInfo() + ": " + code + " " + content);
        if (id != -1) {
            AdManager.getInstance().onAdEventType(this, AdRequest.ERROR, new ReportData(content));
        }
    }

    /**
     * fail, notifyFailed, reportEvent and sendEvent are plain aliases of reportError, so each one
     * clears loaded and reports ERROR; onError passes empty SDK fields.
     */
    public void fail(String code, String msg, String sdkCode, String sdkMsg) {
        reportError(code, msg, sdkCode, sdkMsg);
    }

    public void notifyFailed(String code, String msg, String sdkCode, String sdkMsg) {
        reportError(code, msg, sdkCode, sdkMsg);
    }

    public void reportEvent(String code, String msg, String sdkCode, String sdkMsg) {
        reportError(code, msg, sdkCode, sdkMsg);
    }

    public void sendEvent(String code, String msg, String sdkCode, String sdkMsg) {
        reportError(code, msg, sdkCode, sdkMsg);
    }

    public void onError(String code, String msg) {
        reportError(code, msg, "", "");
    }

    /** The reward is granted: the listeners get the outcome BANNER (success). */
    public void showCached() {
        // Changes no state and has no guard, so each call reports BANNER again.
        if (id != -1) {
            AdManager.getInstance().onAdEventType(this, AdRequest.BANNER, new ReportData(""));
        }
    }

    /** The native-ad screen was watched to its end: the outcome BANNER, as a granted reward. */
    public void showBanner() {
        showCached();
    }

    public void setCloseCallback(AdRequestCloseCallback callback) {
        closeCallback = callback;
    }

    /** The ad is over: its close callback runs and the listeners are told, once per load. */
    public void finish() {
        // The closed flag makes this run once per load, and clearing loaded lets releaseAds reload
        // the item. The callback runs before the listeners, so SkipListener, for example, removes
        // the view before the hub's listeners hear of the close.
        if (closed) {
            return;
        }
        closed = true;
        loaded = false;
        if (closeCallback != null) {
            closeCallback.onClose();
        }
        if (id != -1) {
            AdManager.getInstance().onAdClosed(this);
        }
    }

    /** Logs an event of an item that is not tracked. */
    public static void report(String event, AdLogTags tag, Object info) {
        // Logs at info level as tag, event and info joined by spaces. For example, ("load", READY,
        // 3) logs "READY load 3".
        AppLog.info(TAG, tag + " " + event + " " + info);
    }

    /**
     * log, logEvent and logError are plain aliases of report.
     */
    public static void log(String event, AdLogTags tag, Object info) {
        report(event, tag, info);
    }

    public static void logEvent(String event, AdLogTags tag, Object info) {
        report(event, tag, info);
    }

    public static void logError(String event, AdLogTags tag, Object info) {
        report(event, tag, info);
    }
}
