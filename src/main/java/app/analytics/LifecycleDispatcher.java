/*
 * Forwards each lifecycle callback it receives to the matching method of the AnalyticsManager
 * singleton, one to one. The @ServiceImpl annotation marks it as an implementation of
 * LifecycleListener.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.dispatch.lifecycle.LifecycleListener;

// 生命周期分发器: 将 Activity/Application 生命周期转发给 AnalyticsManager
@ServiceImpl
public class LifecycleDispatcher implements LifecycleListener {

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationCreated(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onSdkPrepared() {
        // Only the getInstance call is made; nothing else is forwarded for this callback.
        AnalyticsManager.getInstance();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationAttached(Application application, Context context) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void init(Context context) {
        // The context is ignored; the manager uses the application it stored earlier.
        AnalyticsManager.getInstance().init();
    }
}
