/*
 * Forwards host lifecycle callbacks to the ExtensionManager singleton, one call per callback, with
 * no state or checks of its own. The order of calls is set by whatever drives this InitConfig.
 */
package app.ad.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ad.common.core.service.listener.InitConfig;

@ServiceImpl
public class SdkLifecycleDelegate implements InitConfig {
    @Override
    public void onActivityPause(Activity target) {
        ExtensionManager.getInstance().activityOnPause(target);

    }

    @Override
    public void onActivityCreate(Activity target) {
        ExtensionManager.getInstance().activityOnCreate(target);
    }

    @Override
    public void onApplicationCreate(Application application) {
        ExtensionManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onSdkReady() {
        // Only fetches the singleton and discards it. No method is called on it.
        ExtensionManager.getInstance();
    }

    @Override
    public void onActivityResume(Activity target) {
        ExtensionManager.getInstance().activityOnResume(target);
    }

    @Override
    public void onApplicationAttach(Application application, Context base) {
        // Only the Application is forwarded. The base Context is dropped.
        ExtensionManager.getInstance().applicationAttachBaseContext(application);
    }

    @Override
    public void init(Context context) {
        ExtensionManager.getInstance().init();
    }

}
