/*
 * When run, builds a jump command of the secretary type and sends it to the host for the core's
 * package.
 */
package com.vivo.unionsdk.account;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.open.VivoConstants;

/**
 * Asks the host to open its assistant (secretary) page, as the forum jump does for the forum.
 */
public class OpenSecretaryTask implements Runnable {
    public final SdkManager core;

    public OpenSecretaryTask(SdkManager core) {
        this.core = core;
    }

    @Override
    public void run() {
        // When login is not ready the task ends silently, and nothing is sent, queued or retried
        // here.
        if (SdkManager.isLoginReady(core)) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.SECRETARY);
            CommandClient.getInstance().sendCommandToServer(SdkManager.getPackageNameField(core), command);
        }
    }
}
