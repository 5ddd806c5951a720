/*
 * Tracks account login state for the host app as a lazily created singleton that takes effect on
 * its first init call. That call stores the application context, package name and app type, and
 * registers an activity lifecycle tracker. Each activity class can register one account callback,
 * and dispatchLoginResult fans a single result out to all of them. It also saves a success flag to
 * default shared preferences, records success per package for hasLoggedIn, and reports login or
 * cancel events. openUrl forwards network URLs to a client activity, preferring the activity held
 * by this manager.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 账号管理类
 */

public class AccountManager {

    /**
     * 存储所有的Activity登录回调
     */
    private HashMap callbacks;

    /**
     * Keyed by packageName, with a Boolean value that dispatchLoginResult overwrites on each
     * result. Before init the key is null.
     */
    private HashMap loginFlags = new HashMap();

    /**
     * Held only for setLoginInfo and getLoginInfo; dispatchLoginResult does not read or change it.
     */
    private PluginInfoExt loginInfo;
    /**
     * Written only through setActivity; openUrl uses it as the jump target ahead of the caller's
     * activity.
     */
    private Activity activity = null;
    private Context context;

    private String packageName;
    private int appType;
    private boolean loggedIn = false;

    private static AccountManager instance;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Only the first call does work, because context is non-null afterwards and later calls just
     * log a warning. The application context must be an Application for the cast to succeed, and
     * registering here once keeps a single lifecycle tracker.
     */
    public void init(Context context, String appKey, boolean debugMode, VivoConfigInfo configInfo) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = configInfo.getAppType();
            AppLog.i(XorDecoder.decode(new byte[]{}, 71), StringDecryptor.decrypt(new byte[]{}, 193) + packageName + XorDecoder.decode(new byte[]{}, 147) + appType);
            registerLifecycle((Application) this.context);
        } else {
            AppLog.w(XorDecoder.decode(new byte[]{}, 150), StringDecryptor.decrypt(new byte[]{}, 6));
        }
    }

    public static Activity getActivity(AccountManager manager) {
        return manager.activity;
    }

    /**
     * Returns the value just assigned, so callers can chain it.
     */
    public static Activity setActivity(AccountManager manager, Activity activity) {
        return manager.activity = activity;
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    /**
     * Success means facCode 0 with a non-null info. For example, facCode 0 with info null is not
     * success and is not 2, so callbacks get onVivoAccountLoginCancel and a cancel report. facCode
     * 2 gives onVivoAccountLogout(flag) and no report. commit writes the preference synchronously,
     * and it is skipped if init never ran.
     */
    public void dispatchLoginResult(int facCode, PluginInfoExt info, int flag) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(StringDecryptor.decrypt(new byte[]{}, 137), facCode == 0 && info != null).commit();
        }
        loginFlags.put(packageName, facCode == 0 && info != null);
        // Stays null until the first registerCallback, so results dispatched earlier reach no
        // callback but still update the flags.
        if (callbacks != null) {
            Set<Map.Entry> entrySet = callbacks.entrySet();
            for (Map.Entry entry : entrySet) {
                VivoAccountCallback cb = (VivoAccountCallback) entry.getValue();
                if (cb != null) {
                    if (entry.getKey() != null && entry.getKey() instanceof String) {
                        String name = (String) entry.getKey();
                        String s = XorDecoder.decode(new byte[]{}, 159) + name;
                        AppLog.d(XorDecoder.decode(new byte[]{}, 196), s);
                    }
                    String s = StringDecryptor.decrypt(new byte[]{}, 255) + cb.toString();
                    AppLog.d(XorDecoder.decode(new byte[]{}, 210), s);
                    if (facCode == 0 && info != null) {
                        cb.onVivoAccountLogin(info.getDownloadUrl(), info.getPluginId(), info.getDescription());
                        reportLoginEvent(facCode, info.getPackageOrId(), info.getPluginId());
                    } else if (facCode == 2) {
                        cb.onVivoAccountLogout(flag);
                    } else {
                        cb.onVivoAccountLoginCancel();
                        reportLoginEvent(facCode, null, null);
                    }
                }
            }
        }
    }

    /**
     * Maps the status to a result value: 0 gives one value, anything except 2 gives another, and 2
     * gives null. It builds three entries and hands them to ReportHelper.fillParams with the
     * stored context, app type and package name.
     */
    private void reportLoginEvent(int callbackStatusCode, String packageOrId, String pluginId) {
        String loginResult;
        if (callbackStatusCode == 0) {
            loginResult = XorDecoder.decode(new byte[]{}, 193);
        } else if (callbackStatusCode != 2) {
            loginResult = StringDecryptor.decrypt(new byte[]{}, 143);
        } else {
            loginResult = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 201), StringDecryptor.decrypt(new byte[]{}, 111));
        params.put(XorDecoder.decode(new byte[]{}, 236), loginResult);
        params.put(XorDecoder.decode(new byte[]{}, 10), XorDecoder.decode(new byte[]{}, 245));
        ReportHelper.fillParams(params, context, appType, packageName, packageOrId, pluginId);
    }

    /**
     * Keyed by the activity's canonical class name, so a second activity of the same class
     * replaces the earlier callback. A null activity is ignored; a null callback is stored but
     * skipped during dispatch.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap();
        }
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    /**
     * URLUtil.isNetworkUrl passes only http and https URLs. The params carry action type 1001, the
     * URL and the request code. The package name always comes from callbackActivity, so it must be
     * non-null even when the stored activity is used as the target.
     */
    public void openUrl(Activity callbackActivity, String url, int requestCode) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String actionType = String.valueOf(1001);
        params.put(StringDecryptor.decrypt(new byte[]{}, 233), actionType);
        params.put(XorDecoder.decode(new byte[]{}, 227), url);
        String reqCode = String.valueOf(requestCode);
        params.put(XorDecoder.decode(new byte[]{}, 179), reqCode);
        Activity target = activity == null ? callbackActivity : activity;
        String packageName = callbackActivity.getPackageName();
        JumpUtils.jumpToClientActivity(target, XorDecoder.decode(new byte[]{}, 110), packageName, params);
    }

    public void setLoginInfo(PluginInfoExt loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * True if any recorded package's last result was a successful login.
     */
    public boolean hasLoggedIn() {
        return loginFlags.containsValue(true);
    }

    public PluginInfoExt getLoginInfo() {
        return loginInfo;
    }

    /**
     * Only whether msg is empty (null or zero length) chooses the single event argument; the text
     * itself is not sent.
     */
    public void showMessage(String msg) {
        ReportHelper.reportEvent(
                context,
                StringDecryptor.decrypt(new byte[]{}, 237),
                new String[]{TextUtils.isEmpty(msg) ? StringDecryptor.decrypt(new byte[]{}, 55) : XorDecoder.decode(new byte[]{}, 12)}
        );
    }

}
