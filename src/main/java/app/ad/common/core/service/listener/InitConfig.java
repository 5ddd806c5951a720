/*
 * Contract for a module driven by the host program. It receives the Application at attach and at
 * create, the SDK-ready signal, an init with a context, and each activity's create, resume and
 * pause.
 */
package app.ad.common.core.service.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module that is started with the program and is handed the Application's and its activities' lifecycle.
 */
public interface InitConfig {

    void onApplicationAttach(Application application, Context base);

    void onApplicationCreate(Application application);

    void onSdkReady();

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
