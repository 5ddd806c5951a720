/*
 * Server result for the channel config; enabled stays false until setEnabled is called, and the
 * value comes from DataResult.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/**
 * The channel config the server answers: its name, value and whether it is on.
 */
public class ConfigData extends DataResult {
    private String name;
    private boolean enabled;

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
