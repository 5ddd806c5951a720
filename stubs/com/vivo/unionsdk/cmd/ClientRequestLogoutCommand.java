package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that asks the host to sign the account out (answered through
 * SdkManager.onLoginResult).
 */
public class ClientRequestLogoutCommand extends BaseCommand {

    public ClientRequestLogoutCommand() {
        super(50105);
    }

    public void setCommandParams(int requestCode) {
        addParam("requestCode", String.valueOf(requestCode));
    }
}
