/*
 * A singleton that runs the ad SDK's start-up steps once and records the result. init passes the
 * Application to each SDK component in a fixed order, then sets the success flag, stamps the time
 * and calls the registered callback. The flag is set only after every step returns, so a step that
 * throws leaves it false, and the next init runs all steps again from the first.
 */
package ad.sdk.vivo.init;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.vivo.ic.dm.config.ConfigStore;
import com.vivo.mobilead.cache.DatabaseManager;
import com.vivo.mobilead.cache2.ActivityCacheManager;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.identity.OaidManager;
import com.vivo.mobilead.manager.AdContextManager;
import com.vivo.mobilead.receiver.NetworkChangeReceiver;

import app.log.AppLog;

/**
 * The ad SDK's start-up as the ad managers see it: whether it has started, when, and who waits for it.
 * {@link #init} starts the parts of the SDK that the repo holds: its context and app id, the disk caches, the
 * ad-cache store, the activity and install-tip tracking, the network-change receiver, the OAID and the download
 * manager's config.
 */
public class SdkManager {

    private static final String TAG = "SdkManager";
    private static final SdkManager INSTANCE = new SdkManager();

    private boolean initSuccess;
    private long initTime;
    private InitCallback initCallback;

    public interface InitCallback {
        void onSuccess();
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /** Starts the ad SDK for the app id once; records the time and tells the waiting callback. */
    public void init(Application application, String appId) {
        // Not synchronized. Once init has succeeded, later calls return here and do not call the
        // callback again.
        if (initSuccess) {
            return;
        }
        AdContextManager.getInstance().setContext(application, appId);
        FileCache.getInstance().initCaches(application);
        DatabaseManager.getInstance().initialize(application);
        ActivityCacheManager.getInstance().registerLifecycle(application);
        // A new receiver is registered each time execution gets past the guard above.
        application.registerReceiver(new NetworkChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        OaidManager.getInstance().init(application);
        ConfigStore.getInstance().init(application);
        AppLog.info(TAG, "ad SDK started for app id " + appId);
        initSuccess = true;
        // Wall-clock milliseconds since the epoch; getInitTime returns 0 until init succeeds.
        initTime = System.currentTimeMillis();
        // Only a callback set before init succeeds is called; one set afterwards is never called
        // from here.
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitCallback(InitCallback callback) {
        // Holds a single callback: a new one replaces the old, and null clears it.
        initCallback = callback;
    }
}
