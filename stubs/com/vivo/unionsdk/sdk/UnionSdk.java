package com.vivo.unionsdk.sdk;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Stand-in for the SDK's channel to its account and pay backend, which InitManager picks: {@link UnionSdkStub}
 * through the host app, {@link com.vivo.unionsdk.impl.UnionSdkImpl} through the SDK's web pages.
 */
public interface UnionSdk {

    void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo);

    /** The account signed in for a package, or null. */
    PluginInfoExt queryAppInfo(String packageName);

    /** The token of the account signed in for the game, or null. */
    String getSessionId();

    void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);
}
