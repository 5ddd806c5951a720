package com.agentsdk.local;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.agentsdk.base.SocialAgent;

import app.bridge.EventData2;
import app.bridge.EventDataCallback;

import java.util.HashMap;

/**
 * Stand-in for the sign-in/share SDKs' agents (none of them is part of this project). It signs in one local account
 * whose id is derived from the device's ANDROID_ID (extra "openid", "local_" + ANDROID_ID) and answers the user-info,
 * share and invite calls with what it was given. Its type is 1, SocialManager's default agent type. Answer codes:
 * 0 done, 1 failed (user info before a sign-in), 2 cancelled. Only a test's own call to answerCancelled(true) makes
 * sign-ins answer cancelled.
 */
public class LocalSocialAgent extends SocialAgent {

    public static final int CODE_OK = 0;
    public static final int CODE_FAILED = 1;
    public static final int CODE_CANCELLED = 2;

    private static final String TAG = "LocalSocialAgent";

    private static boolean cancel = false;

    private Context context;
    private EventData2 loginData;
    private EventData2 userData;
    private final HashMap<String, String> userInfo = new HashMap<>();

    /** For tests only: whether the next sign-ins are cancelled. */
    public static void answerCancelled(boolean answerCancelled) {
        cancel = answerCancelled;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void init(Context context, Runnable onReady) {
        this.context = context;
        onReady.run();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isInited() {
        return context != null;
    }

    @Override
    public boolean isLogined() {
        return loginData != null;
    }

    @Override
    public Boolean isInviteEnabled() {
        return true;
    }

    @Override
    public void login(EventDataCallback callback) {
        if (cancel) {
            callback.onEventData(new EventData2(CODE_CANCELLED, "login", null));
            return;
        }
        HashMap<String, String> account = new HashMap<>();
        account.put("openid", "local_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        loginData = new EventData2(CODE_OK, "login", account);
        callback.onEventData(loginData);
    }

    @Override
    public void loginByType(int loginType, EventDataCallback callback) {
        login(callback);
    }

    @Override
    public void logout() {
        loginData = null;
        userData = null;
    }

    @Override
    public void updateUserInfo(EventDataCallback callback) {
        if (loginData == null) {
            callback.onEventData(new EventData2(CODE_FAILED, "userInfo", null));
            return;
        }
        HashMap<String, String> info = new HashMap<>(userInfo);
        loginData.setExtras(info);
        userData = new EventData2(CODE_OK, "userInfo", info);
        callback.onEventData(userData);
    }

    @Override
    public void updateUserInfoWithRetry(EventDataCallback callback, int maxRetryCount) {
        updateUserInfo(callback);
    }

    @Override
    public EventData2 getLoginData() {
        return loginData;
    }

    @Override
    public EventData2 getUserData() {
        return userData;
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        userInfo.putAll(info);
    }

    @Override
    public void share(HashMap<String, String> info, EventDataCallback callback) {
        callback.onEventData(new EventData2(CODE_OK, "share", new HashMap<>(info)));
    }

    @Override
    public void invite(HashMap<String, String> info, EventDataCallback callback) {
        callback.onEventData(new EventData2(CODE_OK, "invite", new HashMap<>(info)));
    }

    @Override
    public void askPeopleForSomething(int voteType, String[] options, String title, String bottomTip, EventDataCallback callback) {
        HashMap<String, String> asked = new HashMap<>();
        asked.put("title", title);
        callback.onEventData(new EventData2(CODE_OK, "ask", asked));
    }

    @Override
    public void launchMiniProgram(String userName, String path) {
        Log.i(TAG, "launchMiniProgram " + userName + " " + path);
    }

    @Override
    public void openApplication() {
        Log.i(TAG, "openApplication");
    }

    @Override
    public void openWxCustomer(String corpId, String customerUrl, EventDataCallback callback) {
        callback.onEventData(new EventData2(CODE_OK, "customer", null));
    }
}
