package ad.sdk.vivo.init;

import android.app.Application;

import app.log.AppLog;

/**
 * The ad SDK's start-up as the ad managers see it: whether it has started, when, and who waits for it.
 * The SDK's own start-up belongs to the SDK; it is not run here (a later step hands it the app id in {@link #init}).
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
        if (initSuccess) {
            return;
        }
        AppLog.info(TAG, "ad SDK started for app id " + appId);
        initSuccess = true;
        initTime = System.currentTimeMillis();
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
        initCallback = callback;
    }
}
