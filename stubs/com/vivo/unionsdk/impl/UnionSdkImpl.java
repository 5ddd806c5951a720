package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.PayController;
import com.vivo.unionsdk.sdk.UnionSdk;

/**
 * Stand-in for the channel through the SDK's own web pages (used when the host is not to be used or could not be
 * reached): AccountManager keeps the web sign-in, PayController runs the web pay.
 */
public class UnionSdkImpl implements UnionSdk {

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        AccountManager.getInstance().init(context, appId, debug, configInfo);
    }

    @Override
    public PluginInfoExt queryAppInfo(String packageName) {
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    public String getSessionId() {
        PluginInfoExt account = AccountManager.getInstance().getLoginInfo();
        return account == null ? null : account.getDescription();
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayController.getInstance().startPay(activity, payInfo, callback);
    }
}
