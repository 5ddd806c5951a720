/*
 * Serves as an analytics module for the hub's tests. Each lifecycle, event and revenue call it
 * gets is written as a short string to one static list, which the tests compare against an
 * expected sequence. NotReady reports its SDK as not ready, so the hub must drop it.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A module for the hub's tests: it writes down each call it gets. */
public class RecordingBridge extends AnalyticsBridge {

    /**
     * Static, so instances the hub creates by class name write to the same list the tests read and
     * clear.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    /** A module whose SDK is not ready: the hub must drop it. */
    public static class NotReady extends RecordingBridge {
        @Override
        public boolean isReady(Context context) {
            // Reporting not ready is the only difference from RecordingBridge, so any call
            // recorded through it would show up as a duplicate entry.
            return false;
        }
    }

    @Override
    public boolean isReady(Context context) {
        // Always ready, so the hub keeps this module.
        return true;
    }

    @Override
    public void onInit(Context context, String key) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
        calls.add("created");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        calls.add("resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        calls.add("paused");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        calls.add("destroyed");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onEvent(Context context, String event, HashMap<String, String> params) {
        // Written as "event", the name, then the map's own toString, e.g. "event level_up
        // {level=3}".
        calls.add("event " + event + " " + params);
    }

    @Override
    public void onRevenue(double revenue, String currency, int level, double bonus, int payType) {
        // Writes all five values in call order, e.g. "revenue 6.0 gem 10 0.6 2".
        calls.add("revenue " + revenue + " " + currency + " " + level + " " + bonus + " " + payType);
    }

    @Override
    public void onAdRevenue(double revenue, double bonus, int adType) {
        // Writes ad revenue as "adRevenue", then revenue, bonus and ad type, e.g. "adRevenue 6.0
        // 60.0 2".
        calls.add("adRevenue " + revenue + " " + bonus + " " + adType);
    }

    @Override
    public void onPurchase(Context context, String currency, String extra) {
    }
}
