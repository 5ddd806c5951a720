/*
 * A BaseCommand with the fixed key 50210. setCommandParams always sets its two params together,
 * under the names "key" and "value".
 */
package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/**
 * A generic key/value command to the host (SdkManager.dispatchCallbackResult); the host answers through
 * SdkManager.dispatchCallback under the same key.
 */
public class VivoUnionCommand extends BaseCommand {

    public static final int COMMAND_KEY = 50210;

    public VivoUnionCommand() {
        super(COMMAND_KEY);
    }

    public void setCommandParams(String key, String value) {
        addParam("key", key);
        addParam("value", value);
    }
}
