/*
 * Holds a ConfigStore behind a shared singleton from SingletonBase, opening the store with the
 * AdBridge context on construction.
 */
package app.settings;

import app.dispatch.base.SingletonBase;
import app.common.utils.ConfigStore;
import ads.bridge.AdBridge;

public class SettingsManager extends SingletonBase {

    public ConfigStore store = null;

    public SettingsManager() {
        store = ConfigStore.getInstance(AdBridge.instance().getContext());
    }

    public static SettingsManager getShared() {
        return (SettingsManager)getInstance(SettingsManager.class);
    }

    /**
     * Each reader returns an empty string when no store is held; otherwise it delegates to the
     * matching ConfigStore lookup.
     */
    public String readFlagged(final String preKey, final boolean immediate) {
        if(null == this.store){
            return "";
        }
        return this.store.resolveKey(preKey,immediate);
    }

    public String readPlain(String key) {
        if(null == this.store){
            return "";
        }
        return this.store.getValue(key);
    }

    public String readPair(String primary, String fallback) {
        if(null == this.store){
            return "";
        }
        return this.store.findValue(primary,fallback);
    }
}
