/*
 * Extends InitConfig's activity callbacks with the destroy step, for modules that also need to
 * know when an activity's life ends.
 */
package app.ad.common.core.service.listener;

import android.app.Activity;

/**
 * A module that is also told when its activities are destroyed.
 */
public interface LifecycleListener extends InitConfig {

    void onActivityDestroy(Activity activity);
}
