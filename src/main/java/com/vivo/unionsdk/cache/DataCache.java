/*
 * A process-wide singleton that keeps remote config in a SharedPrefsStore and decides when to
 * fetch it again. init must run first, since refresh and scheduleRefresh use the store, the
 * listener list and the main-looper handler it creates. refresh either only posts a RefreshTask or
 * also calls fetchConfig. The CacheCallback for that request saves the result, stamps the update
 * time and clears the loading flag through the static accessors.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.account.CookieSync;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class DataCache {
    private Context context;
    private SharedPrefsStore store;
    /**
     * A Vector, so each add from refresh and each read through getListeners is synchronized.
     */
    private List listeners;
    private Handler handler;
    /**
     * Set true by fetchConfig and cleared by CacheCallback when the request ends; refresh does not
     * read it.
     */
    private boolean loading;
    private static long unitMillis = 60 * 1000;
    /**
     * The duration in minutes used when no value is stored: 60 × 60,000 = 3,600,000 ms, one hour.
     */
    private static long defaultDuration = 60;


    private DataCache() {
    }

    /**
     * The holder class creates the instance lazily on first use, and class loading makes that
     * thread-safe.
     */
    public static class InstanceHolder {
        private static final DataCache INSTANCE = new DataCache();
        public static DataCache getInstance() {
            return INSTANCE;
        }
    }

    public static DataCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static void scheduleRefresh(DataCache cache) {
        cache.scheduleRefresh();
    }

    public static SharedPrefsStore getStore(DataCache cache) {
        return cache.store;
    }

    public static Context getContext(DataCache cache) {
        return cache.context;
    }

    public static List getListeners(DataCache cache) {
        return cache.listeners;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setLoading(DataCache cache, boolean loading) {
        cache.loading = loading;
        return loading;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds no Activity for its whole
        // lifetime.
        this.context = context.getApplicationContext();
        store = new SharedPrefsStore(this.context);
        listeners = new Vector();
        handler = new Handler(Looper.getMainLooper());
    }

    public void refresh(String channel, RefreshListener listener) {
        String access = XorDecoder.decode(new byte[]{}, 173);
        String info = access + channel;
        AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 96), info);

        // The listener is queued before any decision, so it is in the list whether the code
        // fetches or only schedules.
        if (listener != null) {
            listeners.add(listener);
        }

        String key = StringDecryptor.decrypt2(new byte[]{}, 235);
        String defaultValue = "";
        String cachedChannel = store.getValue(key, defaultValue);
        // This is a substring test on the stored text, so the channel "ab" also matches a stored
        // "abc". An empty or null channel never matches.
        boolean isRefreshForChannelExist = !TextUtils.isEmpty(channel)
                && cachedChannel.contains(channel);
        if (isRefreshForChannelExist) {
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 123), XorDecoder.decode(new byte[]{}, 193));
        }

        ConfigManager configManager = ConfigManager.getInstance(context);
        long lastRefreshTime = configManager.getLastUpdateTime();

        // Skip the fetch while the last update is still within the stored duration (in minutes).
        try {
            // A stored "30" gives 30 × 60,000 = 1,800,000 ms. A non-numeric value makes parseInt
            // throw, which the catch below handles.
            long duration = Integer.parseInt(store.getValue(XorDecoder.decode(new byte[]{}, 222),
                    String.valueOf(defaultDuration))) * unitMillis;

            AppLog.log(XorDecoder.decode(new byte[]{}, 97), StringDecryptor.decrypt2(new byte[]{}, 77) + duration);
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 194) + lastRefreshTime);
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 204) + System.currentTimeMillis());

            // If no update was ever stamped, lastRefreshTime is 0 and the sum is far below the
            // current time, so the cache is not fresh.
            boolean isRefreshDurationNotExpire = duration + lastRefreshTime > System.currentTimeMillis();

            isRefreshForChannelExist = isRefreshForChannelExist || isRefreshDurationNotExpire;

        } catch (Exception e) {
            String error = XorDecoder.decode(new byte[]{}, 216) + e;
            AppLog.logError(XorDecoder.decode(new byte[]{}, 57), error);
        }

        // When the channel is cached or the duration has not expired, no request is sent and only
        // a refresh task is posted.
        if (isRefreshForChannelExist) {
            scheduleRefresh();
            return;
        }

        // After an earlier update, a task is posted right away as well as the fetch. On the first
        // run the task is posted only by CacheCallback when the request ends.
        if (lastRefreshTime != 0) {
            scheduleRefresh();
        }
        fetchConfig(channel);
    }

    private void scheduleRefresh() {
        // The task runs on the main thread whatever thread called in.
        handler.post(new RefreshTask(this));
    }

    private void fetchConfig(String channel) {
        loading = true;
        HashMap params = new HashMap();
        params.put(XorDecoder.decode(new byte[]{}, 49), StringDecryptor.decrypt2(new byte[]{}, 163));
        params.put(XorDecoder.decode(new byte[]{}, 41), channel);
        params.put(XorDecoder.decode(new byte[]{}, 157),
                StringDecryptor.decrypt2(new byte[]{}, 95));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and above, three stored values are added, each as an empty string when
            // absent.
            SharedPrefsStore prefsStore = new SharedPrefsStore(this.context);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 161),
                    prefsStore.getValue(StringDecryptor.decrypt2(new byte[]{}, 122), ""));
            params.put(XorDecoder.decode(new byte[]{}, 105),
                    prefsStore.getValue(StringDecryptor.decrypt2(new byte[]{}, 186), ""));
            params.put(StringDecryptor.decrypt2(new byte[]{}, 17),
                    prefsStore.getValue(XorDecoder.decode(new byte[]{}, 23), ""));
        }

        boolean isResetDeviceId = PreferenceManager.getDefaultSharedPreferences(this.context)
                .getBoolean(XorDecoder.decode(new byte[]{}, 68), false);
        // The encoded AAID is sent only when this default-preferences flag is set.
        if (isResetDeviceId) {
            String aaid = DeviceIdUtils.getAaid(context);
            String encodedAaid = SdkStrings.encode(aaid);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 42), encodedAaid);
        }

        CookieSync cookieSync = CookieSync.getInstance(this.context);
        String deviceId = cookieSync.getDeviceId();
        params.put(XorDecoder.decode(new byte[]{}, 79), deviceId);


        // CacheParser builds the map, and CacheCallback saves it and ends the loading state.
        RequestHelper.request(SdkStrings.CONFIG_URL, params, new CacheCallback(this), new CacheParser(this.context));
    }

    public String getValue(String key, String defaultValue) {
        return store.getValue(key, defaultValue);
    }


    /**
     * refresh queues these listeners and getListeners exposes them; nothing in this class calls
     * onFinished.
     */
    public interface RefreshListener {
        public void onFinished();
    }


}
