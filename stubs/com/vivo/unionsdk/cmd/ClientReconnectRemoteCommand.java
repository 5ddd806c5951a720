package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that tells the host the game has (re)connected.
 */
public class ClientReconnectRemoteCommand extends BaseCommand {

    public ClientReconnectRemoteCommand() {
        super(50116);
    }
}
