/*
 * Holds the app context, app key and config given to init, so that start can later reset
 * InitManager's channel and reinitialize it from them with debug off. start also sends one report.
 * resolveFlag passes its argument through, except on devices where AppUtils reports a different
 * manufacturer and the argument is false; then it returns whether start has run.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

/**
 * VivoConfigInfo的配置接口
 */
public class ConfigManager {

    private VivoConfigInfo config;
    private Context context;
    private String appKey;
    private boolean start = false;

    public static class ConfigHolder {
        public static ConfigManager instance = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return ConfigHolder.instance;
    }

    private ConfigManager() {
    }

    /**
     * init must run first, because context is dereferenced here and by InitManager.
     */
    public void start() {
        start = true;
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 52), XorDecoder.decode(new byte[]{}, 158));
        InitManager.getInstance()
                .resetChannel()
                .init(context, appKey, false, config);

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 200), XorDecoder.decode(new byte[]{}, 26));
        ReportHelper.fillParams(params, context, 1, context.getPackageName(), null);
    }

    public void init(Context context, String appKey, VivoConfigInfo config) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.config = config;
    }

    /**
     * For example, true gives true, and false gives false on a matching manufacturer. On any other
     * manufacturer, false gives true only after start.
     */
    public boolean resolveFlag(boolean current) {
        if (!AppUtils.isVivoManufacturer() && !current) {
            return start;
        }
        return current;
    }
}
