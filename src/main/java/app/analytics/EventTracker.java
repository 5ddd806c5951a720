/*
 * Fronts event tracking as a SingletonBase-backed singleton. event and registerCallback pass
 * straight through to TrackManager, and init starts its restore and then its timer. App lifecycle
 * calls fan out to every UsageTimer in callbacks, which the constructor seeds with
 * UsageTimer.shared() under key 0. Resumes reach the timers only when the resumed activity's local
 * class name equals the click URL held by SplashManager.
 */
package app.analytics;

import android.app.Activity;
import android.text.TextUtils;

import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.crypto.strings.XorDecoder;
import app.dispatch.base.SingletonBase;
import app.manifest.xml.SplashManager;
import app.menu.callback.ErrorCallback;
import app.menu.callback.TrackManager;

import java.util.HashMap;

public class EventTracker extends SingletonBase {

    public final HashMap<Integer, UsageTimer> callbacks = new HashMap<>();

    public EventTracker() {
        new HashMap<>();
        new HashMap<>();
        callbacks.put(0, UsageTimer.shared());
    }

    public static EventTracker getInstance() {
        return (EventTracker) getInstance(EventTracker.class);
    }

    public void registerCallback(ErrorCallback callback) {
        TrackManager.getInstance().setErrorCallback(callback);
    }

    public void event(String eventName, HashMap<String, String> params) {
        TrackManager.getInstance().trackEvent(eventName, params);
    }

    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            String className = activity.getLocalClassName();
            String clickUrl = SplashManager.getInstance().getClickUrl();
            // TextUtils.equals treats two nulls as equal, so a null class name matches a null
            // click URL. The size check also skips the debug log when callbacks is empty.
            if (TextUtils.equals(className, clickUrl) && this.callbacks.size() > 0) {
                AppLog.debug(XorDecoder.decode(new byte[]{}, 59), XorDecoder.decode(new byte[]{}, 6));
                for (UsageTimer timer : this.callbacks.values()) {
                    timer.onResumed();
                }
            }
        }
    }

    public void onAppBackground() {
        if (this.callbacks.size() > 0) {
            for (UsageTimer timer : this.callbacks.values()) {
                timer.onPaused();
            }
        }
    }

    public void onAppForeground() {
        if (this.callbacks.size() > 0) {
            for (UsageTimer timer : this.callbacks.values()) {
                timer.markStart();
            }
        }
    }

    /**
     * Calls onStopped on each timer, so onAppStart stops the timers rather than starting them.
     */
    public void onAppStart() {
        if (this.callbacks.size() > 0) {
            for (UsageTimer timer : this.callbacks.values()) {
                timer.onStopped();
            }
        }
    }

    /**
     * Overwrites the stored value with the given count instead of adding to it.
     */
    public void setLaunchCount(int count) {
        String key = XorDecoder.decode(new byte[]{}, 71);
        KeyValueStore.putInt(key, count);
    }

    /**
     * startRestore is called before startTimer.
     */
    public void init() {
        TrackManager.getInstance().startRestore();
        TrackManager.getInstance().startTimer();
    }
}
