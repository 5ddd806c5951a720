/*
 * A singleton that owns a background handler thread and a persisted UUID, and that fills report
 * maps with device identifiers, times, package and platform fields before sending them. report()
 * is the entry point: it fills the caller's map in place through fillParams, picks the target URL
 * by package type, and sends the map without a callback. The first getInstance call fixes the
 * application context that every later caller shares. putIdentifiers is also used directly by
 * ReportHelper's payment report.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.net.RequestHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdUtils;
import app.log.AppLog;
import com.vivo.unionsdk.utils.MiitHelper;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class ReportManager {
    private Context context;
    private static ReportManager instance;
    private Handler handler;
    private String uuid;

    private ReportManager(Context context) {
        this.context = context;
        // The handler thread is started before its looper is read; getLooper waits for the thread
        // to prepare one.
        HandlerThread thread = new HandlerThread(XorDecoder.decode(new byte[]{}, 86));
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    // Loads the stored UUID, creating and persisting a new one on first use.
    private String getUuid() {
        // The cached field means ConfigManager is consulted only until a non-empty UUID is held.
        if (TextUtils.isEmpty(this.uuid)) {
            this.uuid = ConfigManager.getInstance(this.context).getUuid();
            if (TextUtils.isEmpty(this.uuid)) {
                this.uuid = UUID.randomUUID().toString();
                ConfigManager.getInstance(this.context).setUuid(this.uuid);
            }
        }
        return this.uuid;
    }

    /**
     * Writes into params in place, and report() then sends that same map. A non-empty hostPkg is
     * used as given, together with the given hostSdkCode.
     */
    private static void fillParams(HashMap<String, String> params, Context context, int pkgtype, String pkgName, String hostPkg, String hostSdkCode, boolean needChannel) {
        HashMap<String, String> hashMap = params == null ? new HashMap() : params;
        String finalHostPkgName = hostPkg;
        String finalHostSdkCode = hostSdkCode;
        // With no host given, a registry entry for pkgName supplies both the host and the plugin
        // id. Otherwise the registry's host package is used and the given hostSdkCode is kept.
        if (TextUtils.isEmpty(hostPkg)) {
            PluginInfoExt ext = PluginRegistry.getInstance().getPluginByPackage(pkgName);
            if (ext != null) {
                finalHostPkgName = ext.getPackageOrId();
                finalHostSdkCode = ext.getPluginId();
            } else {
                finalHostPkgName = PluginRegistry.getInstance().getHostPackage();
            }
        }
        // The identifiers from putIdentifiers come first; the VAID and OAID from DeviceIdUtils are
        // then added under their own keys.
        putIdentifiers(hashMap, context);
        String vaid = DeviceIdUtils.getVaid();
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 203), vaid);
        String oaid = DeviceIdUtils.getOaid();
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 120), oaid);
        // The context passed here is used only if no instance exists yet.
        String uuid = getInstance(context).getUuid();
        hashMap.put(XorDecoder.decode(new byte[]{}, 95), uuid);
        // Both epoch milliseconds and a Date string are recorded; a failure while building the
        // Date string is logged, not thrown.
        hashMap.put(XorDecoder.decode(new byte[]{}, 166), String.valueOf(System.currentTimeMillis()));
        try {
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 193), String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 206), e.toString());
        }
        hashMap.put(XorDecoder.decode(new byte[]{}, 253), AppUtils.getDefaultString(context));
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 246), String.valueOf(pkgtype));
        hashMap.put(XorDecoder.decode(new byte[]{}, 0), pkgName);
        hashMap.put(XorDecoder.decode(new byte[]{}, 212), XorDecoder.decode(new byte[]{}, 134));
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 130), finalHostPkgName);
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 42), finalHostSdkCode);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("");
        // The version code is read for a package named by a decoded string, not necessarily
        // pkgName. The empty-string prefix turns the number into text.
        stringBuilder.append(AppUtils.getPackageVersionCode(context, StringDecryptor.decrypt2(new byte[]{}, 159)));
        hashMap.put(XorDecoder.decode(new byte[]{}, 27), stringBuilder.toString());
        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 166), String.valueOf(Build.VERSION.SDK_INT));
        // The channel is added only when it is requested, so callers can leave it out.
        if (needChannel) {
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 236), ChannelInfoManager.getInstance().getChannel());
        }
    }

    /**
     * The application context is stored rather than the caller's context, so the singleton does
     * not hold an Activity. The context must not be null on the first call.
     */
    public static synchronized ReportManager getInstance(Context context) {
        ReportManager reportManager;
        synchronized (ReportManager.class) {
            if (instance == null) {
                instance = new ReportManager(context.getApplicationContext());
            }
            reportManager = instance;
        }
        return reportManager;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public static void putIdentifiers(HashMap<String, String> params, Context context) {
        // MIIT identifiers are queried only on API 28 and above. If they are unavailable, three
        // keys are set to empty strings; below API 28 none of them is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            MiitHelper.IdInfo idInfo = DeviceIdUtils.storeMiitIdentifiers(context);
            if (idInfo != null) {
                String oaid = idInfo.getOaid();
                params.put(XorDecoder.decode(new byte[]{}, 34), oaid);
                String vaid = idInfo.getVaid();
                params.put(StringDecryptor.decrypt2(new byte[]{}, 112), vaid);
                String aaid = idInfo.getAaid();
                params.put(XorDecoder.decode(new byte[]{}, 4), aaid);
            } else {
                params.put(StringDecryptor.decrypt2(new byte[]{}, 34), "");
                params.put(XorDecoder.decode(new byte[]{}, 252), "");
                params.put(StringDecryptor.decrypt2(new byte[]{}, 176), "");
            }
        }
        // A null context skips this step. Otherwise an AAID from DeviceIdUtils is added only when
        // a stored boolean preference is true, and it defaults to false.
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences.getBoolean(XorDecoder.decode(new byte[]{}, 0), false)) {
                String aaid2 = DeviceIdUtils.getAaid(context);
                params.put(XorDecoder.decode(new byte[]{}, 121), aaid2);
            }
        }
    }

    public static void report(HashMap<String, String> params, Context context, int pkgType, String pkgName, String hostPkg, String hostSdkCode, boolean needChannel) {
        String targetUrl;
        fillParams(params, context, pkgType, pkgName, hostPkg, hostSdkCode, needChannel);
        // A pkgType of 0 selects one endpoint and any other value selects the other, so pkgType 1
        // goes to the second.
        if (pkgType == 0) {
            targetUrl = XorDecoder.decode(new byte[]{}, 119);
        } else {
            targetUrl = StringDecryptor.decrypt2(new byte[]{}, 213);
        }
        // The request is sent fire-and-forget, with no callback and no parser.
        RequestHelper.request(targetUrl, params, null, null);
    }
}
