/*
 * Runs three steps in a fixed order. First, PayController parses the url given at construction.
 * Next, AccountManager dispatches the sign-in with code 0, the stored login info and -1. Last, the
 * bridge closes the page.
 */
package com.vivo.unionsdk.cookie;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.pay.PayController;

/**
 * After a sign-in on the web page (UI thread): keeps the account's pay credentials from the page's cookies,
 * gives the account to the game's callbacks and closes the page.
 */
public class LoginPostTask implements Runnable {
    public final WebPageView.JsBridge bridge;
    public final PluginInfoExt loginInfo;
    public final String url;

    public LoginPostTask(WebPageView.JsBridge bridge, PluginInfoExt loginInfo, String url) {
        this.bridge = bridge;
        this.loginInfo = loginInfo;
        this.url = url;
    }

    @Override
    public void run() {
        PayController.getInstance().parseClientInfo(url);
        AccountManager.getInstance().dispatchLoginResult(0, loginInfo, -1);
        bridge.close();
    }
}
