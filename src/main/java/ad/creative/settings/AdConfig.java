/*
 * Declares typed setters, getters and a presence check for config values keyed by AdConfigKey;
 * every body here throws a NullPointerException through throw null.
 */
package ad.creative.settings;

public class AdConfig {
    public void setBoolean(AdConfigKey key, boolean val) {
        throw null;
    }

    public void setLong(AdConfigKey key, long val) {
        throw null;
    }

    public void setFloat(AdConfigKey key, float val) {
        throw null;
    }

    public boolean hasValue(AdConfigKey key) {
        throw null;
    }

    public boolean getBoolean(AdConfigKey key) {
        throw null;
    }

    public float getFloat(AdConfigKey key) {
        throw null;
    }
}
