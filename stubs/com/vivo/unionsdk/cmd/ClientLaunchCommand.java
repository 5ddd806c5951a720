package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that tells the host the game has started, with its channel.
 */
public class ClientLaunchCommand extends BaseCommand {

    public ClientLaunchCommand() {
        super(50106);
    }

    public void setParams(String channel, String extra) {
        addParam("channel", channel);
        addParam("extra", extra);
    }
}
