package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that tells the host the game has taken a sign-in.
 */
public class ClientLoginCommand extends BaseCommand {

    public ClientLoginCommand() {
        super(50107);
    }

    public void setCommandParams(String clientId, boolean silent) {
        addParam("clientId", clientId);
        addParam("silent", String.valueOf(silent));
    }
}
