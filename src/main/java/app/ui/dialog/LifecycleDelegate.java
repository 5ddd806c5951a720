package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.dispatch.IntentHandler;

/**
 * Forwards application and activity callbacks to the {@link ScreenUtils} singleton.
 */
@ServiceImpl
public class LifecycleDelegate implements IntentHandler {
    @Override
    public void onActivityPause(Activity activity) {
        ScreenUtils.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ScreenUtils.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ScreenUtils.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onApplicationCreate(Application application) {
        ScreenUtils.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onPreInit() {
        ScreenUtils.getInstance();
    }

    @Override
    public void onActivityResume(Activity activity) {
        ScreenUtils.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        ScreenUtils.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        ScreenUtils.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void init(Context ctx) {
        ScreenUtils.getInstance().init(ctx);
    }
}
