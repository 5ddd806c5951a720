/*
 * A Runnable that gets CookieSync for the activity of the bridge's page and has it validate the
 * token against the login info. The boolean it returns is only written to the log under the tag
 * WebLogin, and nothing else reads it.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.account.CookieSync;

import app.log.AppLog;

/**
 * After a sign-in on the web page (in the background): checks the account's token against the account store
 * and stores it as the current one.
 */
public class LoginTask implements Runnable {
    public final WebPageView.JsBridge bridge;
    public final PluginInfoExt loginInfo;
    public final String token;

    public LoginTask(WebPageView.JsBridge bridge, PluginInfoExt loginInfo, String token) {
        this.bridge = bridge;
        this.loginInfo = loginInfo;
        this.token = token;
    }

    @Override
    public void run() {
        boolean valid = CookieSync.getInstance(WebPageView.getActivity(bridge.getPage())).validateToken(loginInfo, token);
        AppLog.d("WebLogin", "token of the web sign-in valid: " + valid);
    }
}
