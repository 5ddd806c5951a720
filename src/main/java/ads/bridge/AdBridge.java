package ads.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.manifest.xml.XmlValues;

/**
 * Holds the Application context and the Activity on top, tracked through the activity lifecycle callbacks.
 */
public class AdBridge implements Application.ActivityLifecycleCallbacks {

    private static final AdBridge INSTANCE = new AdBridge();

    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private boolean initialized;
    private boolean logEnabled;
    /** The remote config of the ad side; nothing in this project fetches one, so it stays null. */
    private XmlValues remoteConfig;

    public static AdBridge instance() {
        return INSTANCE;
    }

    public static AdBridge getInstance() {
        return INSTANCE;
    }

    /** Takes the Application once at start and follows its activities from then on. */
    public synchronized void init(Application app) {
        if (initialized) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return currentActivity.get();
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    public XmlValues getRemoteConfig() {
        return remoteConfig;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
