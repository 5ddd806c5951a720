/*
 * Unlike LifecycleListener it gets no Application callbacks and no activity destroy, only a
 * prepare step, a context init, and created, resumed and paused activities.
 */
package app.dispatch.lifecycle;

import android.app.Activity;
import android.content.Context;

/**
 * A module that is prepared and started with the program and is handed its activities' lifecycle.
 */
public interface LifecycleCallback {

    void prepare();

    void init(Context context);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
