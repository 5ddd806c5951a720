/*
 * Writes the role info to the info log under the tag RoleTask together with the core's package
 * name; the role's toString is used, and null prints as null.
 */
package com.vivo.unionsdk.account;

import com.vivo.unionsdk.open.VivoRoleInfo;

import app.log.AppLog;

/**
 * The game's role info: no command of the SDK carries it to the host, so it is logged.
 */
public class RoleTask implements Runnable {
    public final SdkManager core;
    public final VivoRoleInfo roleInfo;

    public RoleTask(SdkManager core, VivoRoleInfo roleInfo) {
        this.core = core;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        AppLog.i("RoleTask", "role of " + SdkManager.getPackageNameField(core) + ": " + roleInfo);
    }
}
