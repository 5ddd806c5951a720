package com.vivo.unionsdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Stand-in for the channel through the account/pay host: it reads the accounts the host signed in (PluginRegistry)
 * and hands pays to SdkManager. SdkManager's connection to the host is started by VivoUnionSDK.initSdk.
 */
public class UnionSdkStub implements UnionSdk {

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
    }

    @Override
    public PluginInfoExt queryAppInfo(String packageName) {
        return PluginRegistry.getInstance().getPluginByPackage(packageName);
    }

    @Override
    public String getSessionId() {
        SdkManager sdk = SdkManager.getInstance();
        PluginInfoExt account = queryAppInfo(SdkManager.getPackageNameField(sdk));
        return account == null ? null : account.getDescription();
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkManager.getInstance().pay(activity, payInfo, callback);
    }
}
