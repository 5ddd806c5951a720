/*
 * The contract a sign-in/share agent implements: identity and readiness queries, login, user info,
 * share, invite, vote and launch calls. The asynchronous calls answer through the
 * EventDataCallback passed in. The activity hooks are empty defaults, so any hook can be called on
 * any agent and has an effect only where a subclass overrides it.
 */
package com.agentsdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.bridge.EventDataCallback;
import app.bridge.EventData2;

import java.util.HashMap;

/**
 * A sign-in/share SDK's agent, as SocialManager loads it by class name: it is created with no arguments, reports
 * itself ready through init's Runnable, and answers each call through the EventDataCallback it is given.
 * The activity hooks do nothing unless an agent needs them.
 */
public abstract class SocialAgent {

    /** The agent type that SocialManager looks agents up by. */
    public abstract int getType();

    /** Starts the agent; it runs onReady once it can be used. */
    public abstract void init(Context context, Runnable onReady);

    public abstract boolean isSupported();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    /**
     * Returns a boxed Boolean, so an agent may answer null as well as true or false. Unboxing the
     * result without a null check throws a NullPointerException.
     */
    public abstract Boolean isInviteEnabled();

    public abstract void login(EventDataCallback callback);

    /**
     * Unlike login, here the caller chooses the sign-in method through loginType; both report
     * through the callback.
     */
    public abstract void loginByType(int loginType, EventDataCallback callback);

    public abstract void logout();

    public abstract void updateUserInfo(EventDataCallback callback);

    /**
     * Like updateUserInfo but takes a retry cap; how a count of zero or less is treated is left to
     * the agent.
     */
    public abstract void updateUserInfoWithRetry(EventDataCallback callback, int maxRetryCount);

    /** The last sign-in's answer, or null. */
    public abstract EventData2 getLoginData();

    /** The last user-info answer, or null. */
    public abstract EventData2 getUserData();

    public abstract void setUserInfo(HashMap<String, String> info);

    public abstract void share(HashMap<String, String> info, EventDataCallback callback);

    public abstract void invite(HashMap<String, String> info, EventDataCallback callback);

    public abstract void askPeopleForSomething(int voteType, String[] options, String title, String bottomTip, EventDataCallback callback);

    public abstract void launchMiniProgram(String userName, String path);

    public abstract void openApplication();

    public abstract void openWxCustomer(String corpId, String customerUrl, EventDataCallback callback);

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }
}
