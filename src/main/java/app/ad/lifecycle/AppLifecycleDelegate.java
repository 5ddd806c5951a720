/*
 * Relays each LifecycleListener callback from the host to the AdManager singleton and keeps no
 * state. Every method fetches the instance again and passes its argument through unchanged.
 */
package app.ad.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ad.common.core.service.listener.LifecycleListener;
import ad.sdk.manager.AdManager;

@ServiceImpl
public class AppLifecycleDelegate implements LifecycleListener {
    @Override
    public void onActivityPause(Activity activity) {
        AdManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Destruction is reported as a release of that activity rather than as a lifecycle notice.
        AdManager.getInstance().releaseActivity(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onSdkReady() {
        // Fetches the singleton without calling anything on it.
        AdManager.getInstance();
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationAttach(Application application, Context base) {
        AdManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void init(Context context) {
        // The given Context is not passed on, because init takes no arguments.
        AdManager.getInstance().init();
    }
}
