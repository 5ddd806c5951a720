/*
 * A base for starting an ad network. init gets the settings and a callback, and initialized is a
 * public flag that subclasses can set.
 */
package ad.sdk.core.agent;

import ad.sdk.manager.SettingsStore;

/**
 * Starts an ad network with the app's ad settings.
 */
public abstract class InitAgent {

    public boolean initialized;

    public interface InitCallback {
    }

    public abstract void init(SettingsStore settings, InitCallback callback);
}
