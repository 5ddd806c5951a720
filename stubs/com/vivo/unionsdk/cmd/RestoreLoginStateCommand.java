package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.core.PluginInfoExt;

/**
 * Stand-in for the host command that hands the host the game's last sign-in (and its parent account)
 * at start.
 */
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super(50108);
    }

    public void setCommandPrams(PluginInfoExt account) {
        addParam("openId", account.getPluginId());
    }

    public void addParentParam(PluginInfoExt parent) {
        addParam("parentOpenId", parent.getPluginId());
    }
}
