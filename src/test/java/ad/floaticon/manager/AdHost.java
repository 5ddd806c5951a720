/*
 * A test helper. The constructor builds a Robolectric activity with a FrameLayout as its content,
 * tells AdBridge about it, empties AdManager's listener list through reflection, and registers one
 * listener. That listener turns each callback into a string appended to the list of its item.
 * Tests create items through item or nativeItem, which is the only way an item gets a list, then
 * drive the main looper with idle or idleFor and read the events back. Ids come from a static
 * counter shared across hosts in the JVM, so no two items share an id.
 */
package ad.floaticon.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager;
import ad.sdk.manager.AdRequest;
import ad.sdk.manager.ReportData;
import ads.bridge.AdBridge;
import app.crypto.strings.XorDecoder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;

/**
 * What the ad tests share (here and in the native ad views' tests): a real activity with a host of the game's kind around it (its ad views go into
 * {@link #view}), and what reaches each item through the listener the game's bridge registers on AdManager.
 */
public final class AdHost implements ActivityHost {

    /**
     * Static and atomic, so ids keep rising across hosts and tests in one JVM; the first item gets
     * 7001 because incrementAndGet runs before the use.
     */
    private static final AtomicInteger IDS = new AtomicInteger(7000);

    public final Activity activity;
    public final FrameLayout view;
    /**
     * Keyed by the item, so events and record find a list only for the same AdItem or one equal to
     * it.
     */
    private final Map<AdItem, List<String>> events = new HashMap<>();

    public AdHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new FrameLayout(activity);
        activity.setContentView(view);
        AdBridge.instance().init(activity.getApplication());
        // AdBridge follows the first Application of the JVM; tell it of this test's activity as that one would
        AdBridge.instance().onActivityResumed(activity);
        // Only this host listens: the listeners of earlier tests go, and with them SdkBridge's, which stays on AdManager
        // once a game screen has started it in this JVM and whose report fails on hidden keys (README)
        try {
            // Reaches the private field through reflection. If that field is renamed or removed,
            // the constructor fails with AssertionError instead of running with the listeners left
            // in place.
            Field listeners = AdManager.class.getDeclaredField("eventListeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(AdManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AdManager.getInstance().registerEventListener(new AdManager.AdEventListener() {
            @Override
            public void onAdClosed(AdItem item) {
                record(item, "closed");
            }

            @Override
            public void onAdStatus(AdItem item, int status) {
                // A status other than the three named ones is recorded as the text of its number.
                record(item, status == AdItem.STATUS_LOADED ? "loaded"
                        : status == AdItem.STATUS_SHOWN ? "shown" : status == AdItem.STATUS_CLICKED ? "clicked" : "" + status);
            }

            @Override
            public void onAdEventType(AdItem item, AdRequest outcome, ReportData data) {
                // Every outcome other than AdRequest.BANNER is recorded as a failure with the
                // report's content, so data must not be null for those outcomes or the listener
                // throws.
                record(item, outcome == AdRequest.BANNER ? "rewarded" : "failed: " + data.getContent());
            }

            @Override
            public void onAdStarted(AdItem item) {
                record(item, "started");
            }
        });
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void bindView(View adView, String tag) {
        // The tag is ignored, and every ad view is appended to the same FrameLayout.
        view.addView(adView);
    }

    /** A tracked item of its own id, position key and SDK position, with the given params besides. */
    public AdItem item(String... params) {
        int id = IDS.incrementAndGet();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "" + id);
        map.put("key", "key" + id);
        map.put("positionId", "pos" + id);
        // Params pair up as key and value, and an odd trailing key is dropped. For example,
        // item("a", "1", "b") gives id, key, positionId and a=1. A pair may also overwrite one of
        // those three defaults.
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        AdItem item = new AdItem(map);
        // Giving the item a list here is what lets record keep its events.
        events.put(item, new ArrayList<String>());
        return item;
    }

    /**
     * A tracked item (params besides as for {@link #item}) with the native ad NativeAdController loaded for it (a
     * stand-in video ad with a title and text); the first load may wait until 3 s after the SDK's start.
     */
    public AdItem nativeItem(String... params) {
        // the load stops when the param under a hidden key equals another hidden string ("" both here); the native
        // views read their size and margins under that key too, so it holds a size
        String[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = XorDecoder.decode(new byte[]{}, 130);
        all[params.length + 1] = "300";
        AdItem item = item(all);
        new NativeAdController().loadAD(item);
        // idleFor moves the main looper's clock on by 3000 ms so that a delayed first load runs,
        // and idle then runs whatever that load posted.
        idleFor(3000L);
        idle();
        return item;
    }

    private void record(AdItem item, String event) {
        List<String> list = events.get(item);
        // Events for an item not made by this host are dropped silently instead of failing the
        // test.
        if (list != null) {
            list.add(event);
        }
    }

    public List<String> events(AdItem item) {
        // Null for an item this host did not create.
        return events.get(item);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view showing the word, under root. */
    public static View withText(View root, String text) {
        // Searches depth-first and returns the first TextView whose characters equal the word
        // exactly; contentEquals makes styled text match by its characters alone.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view under root shows the text.
        return null;
    }

    public View content() {
        // The activity's content frame, which holds view as its child.
        return activity.findViewById(android.R.id.content);
    }
}
