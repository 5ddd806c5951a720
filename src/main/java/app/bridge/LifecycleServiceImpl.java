/*
 * Forwards app lifecycle callbacks to the SocialManager singleton. prepare only obtains the
 * instance, init calls its init, and activity create, resume and pause pass the activity straight
 * through. No other lifecycle events are forwarded.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.torletor.agent.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.dispatch.lifecycle.LifecycleCallback;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleCallback {
    @Override
    public void onActivityPaused(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void prepare() {
        SocialManager.getInstance();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void init(Context context) {
        SocialManager.getInstance().init();
    }
}
