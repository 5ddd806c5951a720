/*
 * Process-wide singleton that keeps registered plugins in two maps: plugin id to plugin, and
 * package name to plugin id. Callers must call init with a Context before register, because
 * register reads the stored context's package name. getPluginByPackage goes through both maps,
 * while getPluginById reads the id map directly, which PluginInfo uses to prefer registered apk
 * paths and download URLs.
 */
package com.vivo.sdkplugin.core;

import android.content.Context;
import android.text.TextUtils;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class PluginRegistry {
    
    private static PluginRegistry instance;
    private String hostPackage;
    private Context context;
    private HashMap packageToId = new HashMap();
    private HashMap pluginsById = new HashMap();

    private PluginRegistry() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PluginRegistry getInstance() {
        if (instance == null)
            instance = new PluginRegistry();

        return instance;
    }

    public PluginInfoExt getPluginByPackage(String packageName) {

        // Two-step lookup: package name to id, then id to plugin; an unmapped package, an empty id
        // or an empty package map gives null.
        if (!TextUtils.isEmpty(packageName) && this.packageToId.size() > 0) {
            String id = (String) this.packageToId.get(packageName);
            return TextUtils.isEmpty(id) ? null : (PluginInfoExt) this.pluginsById.get(id);
        } else {
            return null;
        }
    }

    public String getHostPackage() {
        return hostPackage;
    }

    public void setHostPackage(String hostPackage) {
        this.hostPackage = hostPackage;
    }

    public PluginInfoExt getPluginById(String id) {
        return (PluginInfoExt) this.pluginsById.get(id);
    }

    public void init(Context context) {
        
        // Only the first call takes effect; later calls keep the context stored then.
        if (this.context != null) // already init
            return;

        // Keeps the application context instead of the one passed, so the registry does not hold
        // on to a shorter-lived context.
        this.context = context.getApplicationContext();
        
    }

    public void removePackage(String packageName, int versionCode) {
        
        // Only the package-to-id link is removed; the plugin stays in the id map, so getPluginById
        // still finds it while getPluginByPackage returns null.
        this.packageToId.remove(packageName);
        
    }

    // Only plugins registered for this application's own package are kept
    public void register(String hostPackage, PluginInfoExt mainPluginInfoExt, PluginInfoExt pluginInfoExt) {
        
        String msg = StringDecryptor.decrypt2(new byte[]{}, 111) + hostPackage + StringDecryptor.decrypt2(new byte[]{}, 142) + this.context.getPackageName();
        AppLog.debug(XorDecoder.decode(new byte[]{}, 4), msg);
        // Anything registered for another package is ignored after being logged.
        if (this.context.getPackageName().equals(hostPackage)) {
            synchronized (this.pluginsById) {
                // mainPluginInfoExt must be non-null; a plugin with an id already present replaces
                // the earlier entry.
                this.pluginsById.put(mainPluginInfoExt.getPluginId(), mainPluginInfoExt);
                if (pluginInfoExt != null) {
                    this.pluginsById.put(pluginInfoExt.getPluginId(), pluginInfoExt);
                }

            }

            // Links the host package to the main plugin's id, so getPluginByPackage returns the
            // main plugin and never the secondary one.
            this.packageToId.put(hostPackage, mainPluginInfoExt.getPluginId());
        }

    }

}
