/*
 * Keeps the ad side's shared state in one eagerly built singleton: tracked AdItems by numeric id,
 * and FrameLayout overlay containers by tag. The application and current activity are not stored
 * here; each call reads them fresh from AdBridge. parseAds merges JSON params into tracked items
 * or builds new ones, while requestAd and getSourceFor return an item's native data. getContainer
 * adds a full-size overlay to the current activity's content the first time it is asked;
 * attachView, and the host built by createAdCallback, put ad views into it. Neither map is
 * synchronized.
 */
package ad.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.sdk.model.AdInfo;
import ads.bridge.AdBridge;
import app.log.AppLog;

/**
 * The ad managers' view of the app: its application and current activity, the ad containers on that activity
 * (one per tag, over its content), and the tracked ad items by id and by position key with their native data.
 */
public class AdManager2 {

    private static final String TAG = "AdManager2";
    private static final AdManager2 MANAGER = new AdManager2();

    /**
     * Keyed by AdItem.getId(), so an item with an id already present replaces the earlier one;
     * nothing in this class removes entries.
     */
    private final Map<Integer, AdItem> items = new HashMap<>();
    /**
     * Holds one container per tag. When the activity changes, getContainer replaces the entry, and
     * the old container stays in the old activity's layout.
     */
    private final Map<String, FrameLayout> containers = new HashMap<>();

    public static AdManager2 getManager() {
        return MANAGER;
    }

    public Application getApplication() {
        return AdBridge.instance().getApplication();
    }

    public Activity getCurrentActivity() {
        return AdBridge.instance().getActivity();
    }

    /**
     * Package-private, so only classes in this package can register items here.
     */
    void track(AdItem item) {
        items.put(item.getId(), item);
    }

    /**
     * Returns a copy, so callers can iterate it while items are added to the map.
     */
    public Collection<AdItem> trackedItems() {
        return new ArrayList<>(items.values());
    }

    /** Logs the tracked ads and the activity on top (before the exit flow). */
    public void probeRuntime() {
        AppLog.d("AdManager2", "tracked ads " + items.keySet() + " on " + getCurrentActivity());
    }

    public AdItem getAdById(int id) {
        return items.get(id);
    }

    /** The tracked item of the game's ad position key. */
    public AdItem findAdById(String key) {
        // Linear scan in HashMap order, returning the first item whose key matches. If two items
        // share a key, which one wins is unspecified. A null key never matches, so it gives null.
        for (AdItem item : items.values()) {
            if (key != null && key.equals(item.getAdKey())) {
                return item;
            }
        }
        return null;
    }

    /** The loaded native data of the position key, null while there is none. */
    public AdInfo requestAd(String key) {
        // Null both when no item has the key and when the item has no native data yet, so callers
        // cannot tell the two apart.
        AdItem item = findAdById(key);
        return item == null ? null : item.getNativeData();
    }

    /**
     * The items of a JSON array of ad params (one object each): a tracked item of the same id takes the params,
     * other objects become new items; empty when the text is no such array.
     */
    public List<AdItem> parseAds(String json) {
        List<AdItem> result = new ArrayList<>();
        try {
            // Text that is not a JSON array, or an element that is not an object, throws
            // JSONException and lands in the catch below.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value is stored in string form. For example, {"id":7,"key":"a"} gives
                    // params id -> "7" and key -> "a".
                    params.put(key, object.getString(key));
                }
                // optInt gives -1 when "id" is missing or not a number, and it also reads numeric
                // strings. So {"id":"7"} finds tracked item 7 and updates it instead of creating a
                // new item.
                AdItem tracked = getAdById(object.optInt("id", -1));
                if (tracked == null) {
                    result.add(new AdItem(params));
                } else {
                    // Keys present in the params overwrite the item's values; the item's other
                    // values are kept.
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        tracked.putValue(param.getKey(), param.getValue());
                    }
                    result.add(tracked);
                }
            }
        } catch (JSONException e) {
            AppLog.warn(TAG, "no ads in " + json + ": " + e.getMessage());
            // One bad element discards the whole list, including items already collected. Tracked
            // items updated by putValue before the failure keep their new values.
            result.clear();
        }
        return result;
    }

    public AdInfo getSourceFor(AdItem item) {
        // Same lookup as requestAd, but starting from an item; a null item or an item with no data
        // gives null.
        return item == null ? null : item.getNativeData();
    }

    /** The container of the tag on the current activity, put over its content the first time. */
    public ViewGroup getContainer(String tag) {
        Activity activity = getCurrentActivity();
        FrameLayout container = containers.get(tag);
        // Identity comparison: a container built for an earlier activity is rebuilt on the current
        // one, so views are never added to a window that is gone.
        if (container == null || container.getContext() != activity) {
            container = new FrameLayout(activity);
            // android.R.id.content is the activity's content root. Added last with MATCH_PARENT,
            // the container covers the whole content and is drawn above the views already there.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            containers.put(tag, container);
        }
        return container;
    }

    public void attachView(View view, String tag) {
        // Each call adds another child. ViewGroup.addView throws IllegalStateException if the view
        // already has a parent, so callers must detach it first.
        getContainer(tag).addView(view);
    }

    /** The host an item is shown on when the game gives none: the current activity and its containers. */
    public ActivityHost createAdCallback(AdItem item) {
        // The host ignores the item and asks for the current activity on every call, so it follows
        // activity changes made after it was created.
        return new ActivityHost() {
            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }

            @Override
            public void bindView(View view, String tag) {
                attachView(view, tag);
            }
        };
    }

    public void logEvent(String event) {
        // The event is only written to the log at info level.
        AppLog.info(TAG, "event " + event);
    }
}
