/*
 * A process-wide one-shot flag: tryActivate returns true only to the first caller and false ever
 * after. Because the method is synchronized, two racing callers cannot both get true.
 */
package ad.sdk.manager;

/**
 * The ad side's one-time switch-on at start: the first caller activates it, later callers find it on.
 */
public class ConfigManager {

    private static final ConfigManager SHARED = new ConfigManager();

    private boolean active;

    public static ConfigManager getShared() {
        return SHARED;
    }

    /** True for the call that switches the ad side on, false once it is on. */
    public synchronized boolean tryActivate() {
        if (active) {
            return false;
        }
        active = true;
        return true;
    }
}
