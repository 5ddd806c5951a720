/*
 * Bridges Android activity lifecycle events into shared SdkManager state. Every callback except
 * onActivityResumed clears the logged-out flag with setLoggedOut(false), while a resume of an
 * allowed activity sets it to true. Creation adds the activity to the lifecycle listener
 * collection and may start the float view, and resume records the current activity and shows the
 * progress dialog. Pause, stop and destroy pass the activity to onActivityRemoved with a delay of
 * 200 ms or 0. Destroy also releases the activity's references and then posts an
 * ActivityDestroyedTask after 200 ms.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;
import app.log.AppLog;

import app.crypto.strings.XorDecoder;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final SdkManager controller;

    public ActivityLifecycleListener(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void onActivityStopped(Activity activity) { // Activity停止
        SdkManager.setLoggedOut(controller, false);
        SdkManager.onActivityRemoved(
            controller, activity, 0L, XorDecoder.decode(
                new byte[]{},
                194));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkManager.setLoggedOut(controller, false);
    }

    @Override
    public void onActivityResumed(Activity activity) { // Activity显示
        String msg = XorDecoder.decode(
                new byte[]{},
                241) +
                activity.getClass().getCanonicalName();
        String tag = XorDecoder.decode(
            new byte[]{},
            98);
        AppLog.info(tag, msg);
        // ActivityFilter is checked by canonical class name, so rejected activities are only
        // logged and never become the current activity or flip the flag to true.
        if (!ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) {
            return;
        }
        SdkManager.setCurrentActivity(controller, activity);
        SdkManager.setLoggedOut(controller, true);
        SdkManager.showProgressDialog2(controller, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) { // Activity消失
        SdkManager.setLoggedOut(controller, false);
        SdkManager.onActivityRemoved(
            controller, activity, 200L, XorDecoder.decode(
                new byte[]{},
                38));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkManager.setLoggedOut(controller, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkManager.setLoggedOut(controller, false);
        // This is a reference comparison, so a newer current activity set by a later resume is
        // left in place when an older instance is destroyed.
        if (SdkManager.getCurrentActivity(controller) == activity) { // Activity为当前Activity
            SdkManager.setCurrentActivity(controller, null);
        }

        SdkManager.onActivityRemoved(
            controller, activity, 0L, XorDecoder.decode(
                new byte[]{},
                119));
        // Account callbacks are keyed by canonical class name, so destroying one instance removes
        // the entry shared by every instance of that class.
        if (SdkManager.getAccountCallbacks(controller) != null) {
            SdkManager.getAccountCallbacks(controller).remove(activity.getClass().getCanonicalName()); // 移除对应的回调函数
        }

        //update lifecycleListeners
        SdkManager.getLifecycleListeners(controller).remove(activity);
        SdkManager.getMainHandler(controller).postDelayed(new ActivityDestroyedTask(this), 200L);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkManager.setLoggedOut(controller, false);
        SdkManager.getLifecycleListeners(controller).add(activity);
        int appTypeField = SdkManager.getAppTypeField(controller);
        // The float view starts only for app type 0 or 1 with a ready manager; for example, type 2
        // returns here even when the manager is ready.
        if ((appTypeField != 0 && appTypeField != 0x1) || !(SdkManager.getFloatViewManager(controller).isReady())) {
            return;
        }
        SdkManager.getFloatViewManager(controller).start();
    }
}
