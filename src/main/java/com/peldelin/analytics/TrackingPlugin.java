/*
 * Bridges the app's analytics callbacks to the Reyun Tracking SDK. isReady does a one-time setup:
 * it turns debug mode on, logs device details and registers a failure callback that feeds failed
 * URLs back into handleEvent. handleEvent first calls initTracking, which initializes the SDK once
 * with an app key from manifest meta-data and schedules loadDeviceId on a pool thread. It then
 * routes the event to account registration, reportPayment, nothing, or Tracking.setEvent. Pausing
 * the main activity calls Tracking.exitSdk, and the other overridden callbacks do nothing.
 */
package com.peldelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.sdk.Tracking;
import com.reyun.tracking.utils.az;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import sdk.channel.common.app.config.GameConfig;
import ads.bridge.AdBridge;
import app.log.AppLog;
import app.common.utils.NetworkUtils;
import app.common.utils.KeyValueStore;
import app.config.ThreadPoolManager;
import app.analytics.AnalyticsBridge;
import sdk.channel.tracking.CallbackManager;
import sdk.channel.tracking.callback.listener.FailureCallback;
import sdk.channel.tracking.task.TrackingTask;

import java.util.HashMap;
import java.util.Map;

public class TrackingPlugin extends AnalyticsBridge {

    public static final String NAME = null;
    public static final String TAG = null;

    /**
     * Set by the first initTracking call and never cleared in this class, so the SDK is
     * initialized at most once per instance.
     */
    private boolean initialized = false;
    /**
     * Set by the first isReady call so its setup and callback registration happen once; later
     * calls just return true.
     */
    private boolean started = false;

    private void reportPayment() {
        // The current time plus 455 ms becomes, as a string, the first argument of setPayment
        // below.
        long timestamp = System.currentTimeMillis() + 455L;
        long amount = KeyValueStore.getLong(XorDecoder.decode(new byte[]{}, 206), 0L);
        // Scales the stored amount by 200000, so 100000 gives 0.5; a missing key (default 0) or a
        // non-positive value gives 1.0.
        float ratio = amount > 0L ? (float) amount / 200000.0f : 1.0f;
        String log = XorDecoder.decode(new byte[]{}, 78) + amount + XorDecoder.decode(new byte[]{}, 176) + StringDecryptor.decrypt2(new byte[]{}, 36) + ratio;
        AppLog.debug(XorDecoder.decode(new byte[]{}, 201), log);
        Tracking.setPayment(String.valueOf(timestamp), XorDecoder.decode(new byte[]{}, 29), XorDecoder.decode(new byte[]{}, 64), ratio);
    }

    private void loadDeviceId() {
        try {
            String deviceId = KeyValueStore.getString(StringDecryptor.decrypt2(new byte[]{}, 174), "");
            if (TextUtils.isEmpty(deviceId)) {
                // Only reached when nothing is stored yet; the 6 second sleep blocks the calling
                // thread, which is why initTracking runs this method on the thread pool.
                try {
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                deviceId = Tracking.getDeviceId();
                // Stores the id fetched from the SDK in the key-value store.
                KeyValueStore.putString(XorDecoder.decode(new byte[]{}, 25), deviceId);
                AppLog.debug(XorDecoder.decode(new byte[]{}, 76), StringDecryptor.decrypt2(new byte[]{}, 96) + deviceId);
            }
            AppLog.debug(XorDecoder.decode(new byte[]{}, 50), StringDecryptor.decrypt2(new byte[]{}, 2) + deviceId);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    //region 占位实现
    @Override
    public void onInit(Context context, String iChan) {}

    @Override
    public void onEvent(Context context, String event, HashMap<String, String> eventValues) {}

    @Override
    public void onEventWithExtras(Context context, String event, HashMap<String, String> extras) {}

    @Override
    public void onAdRevenue(double amount, double bonus, int currency) {}

    @Override
    public void onRevenue(double amount, String paymentType, int currency, double ratio, int businessType) {}

    @Override
    public void onPurchase(Context context, String businessType, String orderId) {}
    //endregion

    @Override
    public boolean isReady(Context context) {
        if (started) {
            return true;
        }
        started = true;
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 251), StringDecryptor.decrypt2(new byte[]{}, 227));

        Tracking.setDebugMode(true);
        az.ODKwIPbTGfrkRgUfZb(XorDecoder.decode(new byte[]{}, 7), StringDecryptor.decrypt2(new byte[]{}, 247));
        String deviceInfo = XorDecoder.decode(new byte[]{}, 11) + az.DDljxvNQPHwRMcmSDn() +
                XorDecoder.decode(new byte[]{}, 116) + az.tlQmWT() +
                XorDecoder.decode(new byte[]{}, 93) + az.sMLPrft() +
                XorDecoder.decode(new byte[]{}, 250) + az.HiVynyEuRx();
        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 179), deviceInfo);

        // The failing URL reported through CallbackManager is passed to handleEvent as an event
        // name with no parameters, and that path also triggers initTracking.
        CallbackManager.getInstance().register(new FailureCallback() {
            @Override
            public void onFailure(String url) {
                TrackingPlugin.this.handleEvent(url, null);
            }
        });

        return true;
    }

    public void initTracking() {
        if (initialized) {
            return;
        }
        initialized = true;
        String appKey = NetworkUtils.getMetaDataString(AdBridge.getInstance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 97));
        Tracking.initWithKeyAndChannelId(AdBridge.getInstance().getApplication(), appKey, az.sSAOBCyGjRVSfx());
        // The follow-up steps only run for a key longer than three characters; TrackingTask
        // additionally needs the returned value to be empty or equal to a fixed string.
        if (appKey.length() > 3) {
            az.PQDsBXNp();
            String customData = az.OpoDCSIFdSD();
            if (TextUtils.isEmpty(customData) || TextUtils.equals(customData, StringDecryptor.decrypt2(new byte[]{}, 112))) {
                new TrackingTask().execute();
            }
        }
        // Runs off the calling thread because loadDeviceId may sleep for 6 seconds.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TrackingPlugin.this.loadDeviceId();
            }
        });
    }

    public void handleEvent(String event, Map<String, String> params) {
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 225), StringDecryptor.decrypt2(new byte[]{}, 173) + event + XorDecoder.decode(new byte[]{}, 179) + (params == null ? StringDecryptor.decrypt2(new byte[]{}, 83) : params.toString()));
        // Makes sure the SDK is initialized before any Tracking call below; repeated calls return
        // early.
        initTracking();
        if (event.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 77))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (event.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 201))) {
            reportPayment();
        } else if (!event.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 208))) {
            Tracking.setEvent(event, params);
        }
    }

    //region 生命周期
    @Override
    public void onActivityCreated(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {
        String className = StringDecryptor.decrypt2(new byte[]{}, 181) + activity.getLocalClassName();
        AppLog.debug(XorDecoder.decode(new byte[]{}, 77), className);
        // Only the activity whose local class name matches the configured main activity ends the
        // SDK session; pausing any other activity just logs.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), GameConfig.getInstance().getMainActivityName())) {
            Tracking.exitSdk();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    //endregion
}
