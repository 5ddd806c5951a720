/*
 * Extends the plugin description with an enabled flag and a payload string, and adds Map
 * conversion on top of PluginInfo's. fromMap reads the two extra entries and then delegates the
 * shared fields to PluginInfo.populate; buildParams writes the extra entries and then calls toMap.
 * The registry stores and returns instances of this type.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class PluginInfoExt extends PluginInfo {
    private String payload;
    public boolean enabled = false;

    @Override
    public String toString() {
        // With debug logging on, lists id, package, apk path, enabled flag and sign; otherwise
        // falls back to Object's default form.
        return AppLog.isDebug ? XorDecoder.decode(new byte[]{}, 157) + this.pluginId + XorDecoder.decode(new byte[]{}, 247) + this.packageName + XorDecoder.decode(new byte[]{}, 221) + this.apkPath + XorDecoder.decode(new byte[]{}, 218) + this.enabled + XorDecoder.decode(new byte[]{}, 160) + super.sign + StringDecryptor.decrypt2(new byte[]{}, 214) : super.toString();
    }

    /**
     * Returns null after logging an error when the map is null or empty; otherwise always returns
     * a new instance.
     */
    public static PluginInfoExt fromMap(Map params) {
        if (params != null && params.size() > 0) {
            PluginInfoExt pluginInfo = new PluginInfoExt();
            String enabled = (String) params.get(XorDecoder.decode(new byte[]{}, 152));
            if (!TextUtils.isEmpty(enabled)) {
                // Only the exact string 1 enables the plugin; any other non-empty value disables
                // it, and a missing value leaves the default false.
                pluginInfo.setEnabled(String.valueOf(1).equals(enabled));
            }

            String payload = (String) params.get(XorDecoder.decode(new byte[]{}, 201));
            if (!TextUtils.isEmpty(payload)) {
                pluginInfo.setPayload(payload);
            }

            PluginInfo.populate(params, pluginInfo);
            return pluginInfo;
        } else {
            AppLog.error(XorDecoder.decode(new byte[]{}, 45), XorDecoder.decode(new byte[]{}, 156));
            return null;
        }
    }

    public String getPackageOrId() {
        // Falls back to the plugin id whenever the package name is null or empty.
        return !TextUtils.isEmpty(this.packageName) ? this.packageName : this.pluginId;
    }

    public boolean hasPackageName() {
        return !TextUtils.isEmpty(this.packageName);
    }

    public Map buildParams() {
        Map pluginParams = new HashMap();
        // The flag is always written, as 1 or 0, so fromMap reading this map sets enabled
        // explicitly instead of relying on the default.
        String enabledFlag = String.valueOf(this.enabled ? 1 : 0);
        pluginParams.put(XorDecoder.decode(new byte[]{}, 248), enabledFlag);
        if (!TextUtils.isEmpty(this.payload)) {
            pluginParams.put(StringDecryptor.decrypt2(new byte[]{}, 139), this.payload);
        }

        super.toMap(pluginParams);
        return pluginParams;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
