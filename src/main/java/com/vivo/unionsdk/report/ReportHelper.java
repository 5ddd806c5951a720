/*
 * Builds report parameter maps for app events and payment details and hands them to the network
 * layer. An event report puts the action and numbered arguments into a map, then fillCommonParams
 * looks up the host package and plugin id in the plugin registry and passes everything through
 * fillParams to ReportManager.report, which adds the device and package fields and sends the
 * request. A payment report takes its own path: identifiers, payment fields and the channel go
 * straight to RequestHelper with a callback and ReportResponseParser. The fillParams overloads
 * differ only in the defaults they pass on.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import com.vivo.unionsdk.utils.NetworkUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class ReportHelper {
    /**
     * Creating the singleton here starts its background handler thread early; the returned
     * instance is not kept.
     */
    public static void initReporter(Context context) {
        ReportManager.getInstance(context);
    }

    public static void reportPlaceholder(Context context, String content) {
    }

    public static void reportEvent(Context context, String action, String... args) {
        // An empty action or a null context drops the event without sending anything.
        if (TextUtils.isEmpty(action) || context == null) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put(XorDecoder.decode(new byte[]{}, 160), action);
        // Argument keys are a decoded prefix plus a 1-based index, so three arguments map prefix1,
        // prefix2 and prefix3 to args[0], args[1] and args[2].
        for (int i = 1; i <= args.length; i++) {
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 136) + i, args[i - 1]);
        }
        // This call both completes and sends the map, because fillParams ends in
        // ReportManager.report.
        fillCommonParams(hashMap, context);
    }

    private static void sendAppInfo(Context context, boolean connect, String params) {
        // The connect flag chooses which of two decoded values becomes the second event argument.
        String appAction = connect ? StringDecryptor.decrypt2(new byte[]{}, 80) : StringDecryptor.decrypt2(new byte[]{}, 101);
        // Any exception inside this block, including one from the version lookup or from the send,
        // is swallowed, so the caller is not interrupted.
        try {
            String packageVersionName = AppUtils.getPackageVersionName(context, context.getPackageName());
            String netWorkName = NetworkUtils.getNetworkName(context);
            // The argument order fixes the numbered keys: version name 1, action 2, params 3,
            // network name 4, local IP 5.
            reportEvent(context, XorDecoder.decode(new byte[]{}, 111), packageVersionName, appAction, params, netWorkName, NetworkUtils.getLocalIpAddress());
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void reportAppInfo(Context context, boolean connect, String params) {
        sendAppInfo(context, connect, params);
    }

    /**
     * vivoPayInfo is dereferenced without a check, so it must not be null. This path skips
     * ReportManager.fillParams, so no UUID, timestamps or package fields are added.
     */
    public static void reportPayInfo(Context context, VivoPayInfo vivoPayInfo) {
        HashMap<String, String> hashMap = new HashMap();
        ReportManager.putIdentifiers(hashMap, context);
        String vaid = DeviceIdUtils.getVaid();
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 220), vaid);
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 127), StringDecryptor.decrypt2(new byte[]{}, 16));
        String oaid = DeviceIdUtils.getOaid();
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 170), oaid);
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 160), vivoPayInfo.getAppId());
        // Transaction and order numbers are optional, and a null or empty value leaves its key
        // out.
        if (!TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 24), vivoPayInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            hashMap.put(XorDecoder.decode(new byte[]{}, 87), vivoPayInfo.getCpOrderNo());
        }
        hashMap.put(XorDecoder.decode(new byte[]{}, 214), ChannelInfoManager.getInstance().getChannel());
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 44), XorDecoder.decode(new byte[]{}, 53));
        // Unlike event reports, this request carries a response callback and a parser.
        RequestHelper.request(SdkStrings.reportUrl, hashMap, new ReportCallback(context), new ReportResponseParser());
    }

    /**
     * The context must not be null. If the app's package is registered as a plugin, its host
     * package and plugin id are passed on. Otherwise both stay null and ReportManager resolves the
     * host itself. The channel is always requested.
     */
    public static void fillCommonParams(HashMap<String, String> params, Context context) {
        String pkgname = context.getPackageName();
        String hostPkg = null;
        String hostSdkCode = null;
        PluginInfoExt pluginInfoExt = PluginRegistry.getInstance().getPluginByPackage(pkgname);
        if (pluginInfoExt != null) {
            hostPkg = pluginInfoExt.getPackageOrId();
            hostSdkCode = pluginInfoExt.getPluginId();
        }
        fillParams(params, context, SdkManager.getAppType2(context, pkgname), pkgname, hostPkg, hostSdkCode, true);
    }

    /**
     * Passes through the six-argument overload, so hostSdkCode ends up null and the channel is
     * included.
     */
    public static void fillParams(HashMap<String, String> params, Context context, int pkgtype, String pkgName, String hostPkg) {
        fillParams(params, context, pkgtype, pkgName, hostPkg, true);
    }

    public static void fillParams(HashMap<String, String> params, Context context, int pkgtype, String pkgName, String hostPkg, String hostSdkCode) {
        fillParams(params, context, pkgtype, pkgName, hostPkg, hostSdkCode, true);
    }

    public static void fillParams(HashMap<String, String> params, Context context, int pkgtype, String pkgName, String hostPkg, String hostSdkCode, boolean flag) {
        ReportManager.report(params, context, pkgtype, pkgName, hostPkg, hostSdkCode, flag);
    }

    /**
     * hostSdkCode starts as null, but ReportManager may still fill it from the plugin registry
     * when hostPkg is empty.
     */
    public static void fillParams(HashMap<String, String> params, Context context, int pkgtype, String pkgName, String hostPkg, boolean flag) {
        ReportManager.report(params, context, pkgtype, pkgName, hostPkg, null, flag);
    }
}
