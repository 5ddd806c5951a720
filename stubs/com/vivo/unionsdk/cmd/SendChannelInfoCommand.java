package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that tells the host the game's channel.
 */
public class SendChannelInfoCommand extends BaseCommand {

    public SendChannelInfoCommand() {
        super(50109);
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}
