/*
 * Spans Application attach and create, an SDK-prepared step and init, then each activity's create,
 * resume, pause and destroy; of the lifecycle contracts here it alone has a destroy callback.
 */
package app.dispatch.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module that the Application hands its own and its activities' lifecycle to.
 */
public interface LifecycleListener {

    void onApplicationAttached(Application application, Context context);

    void onApplicationCreated(Application application);

    void onSdkPrepared();

    void init(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityDestroyed(Activity activity);
}
