/*
 * Defines the contract an analytics backend implements: readiness and initialization with a key,
 * forwarding of activity lifecycle and results, named events with string parameters, and revenue,
 * ad revenue and purchase reports. Every member except onEventWithExtras is abstract, so a
 * subclass must supply each one, while onEventWithExtras does nothing unless overridden.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsBridge {

    public abstract boolean isReady(Context context);

    public abstract void onInit(Context context, String key);

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onEvent(Context context, String event, HashMap<String, String> params);

    public abstract void onRevenue(double revenue, String currency, int level, double bonus, int payType);

    public abstract void onAdRevenue(double revenue, double bonus, int adType);

    public abstract void onPurchase(Context context, String currency, String extra);

    public void onEventWithExtras(Context context, String event, HashMap<String, String> extras) {
    }
}
