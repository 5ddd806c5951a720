/*
 * Implementations receive Application attach and create, a pre-init step, an init with a context,
 * and per-activity create, resume, pause, new-intent and result events; unlike LifecycleListener
 * it has no destroy callback.
 */
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A module that the Application hands its own and its activities' lifecycle to, intents and results included.
 */
public interface IntentHandler {

    void onApplicationAttachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onPreInit();

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
