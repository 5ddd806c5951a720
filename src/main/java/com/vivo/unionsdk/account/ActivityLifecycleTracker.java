/*
 * Listens to the app's activity lifecycle and keeps AccountManager's current activity pointed at
 * the last resumed game activity. It clears that activity when the same instance is destroyed, and
 * every other lifecycle event does nothing.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityFilter;

/**
 * Keeps {@link AccountManager}'s current game activity, from which it opens the web pages.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public ActivityLifecycleTracker(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed PageActivity is skipped, so the game activity beneath it stays current.
        if (ActivityFilter.isAllowed(activity.getClass().getCanonicalName())) {
            AccountManager.setActivity(manager, activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only for the same instance: with A and then B resumed, destroying A leaves B
        // current.
        if (AccountManager.getActivity(manager) == activity) {
            AccountManager.setActivity(manager, null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
