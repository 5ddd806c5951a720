package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.identity.OaidManager;
import com.vivo.mobilead.manager.AdContextManager;

/**
 * Stand-in for the vivo ad SDK's app config (not part of this project). The app's package, version and install time
 * are read from the package manager, the OAID and VAID from OaidManager. What the SDK's server config or the host
 * would give is not here: report type 0 (no exception reports), no IMEI, AAID, channel or macro value (""), launch
 * count 0; the user agent is the platform's HTTP agent.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private PackageInfo packageInfo() {
        Context context = AdContextManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getPackageName() {
        Context context = AdContextManager.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public long getInstallTime() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.firstInstallTime;
    }

    public String getOaid() {
        return OaidManager.getInstance().getOaid();
    }

    public String getVaid() {
        return OaidManager.getInstance().getVaid();
    }

    public int getReportType() {
        return 0;
    }

    public String getImei() {
        return "";
    }

    public String getAaid() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getMacroValue() {
        return "";
    }

    public int getLaunchCount() {
        return 0;
    }

    public String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
