package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that registers the game for the missed orders the host keeps.
 */
public class MissOrderHandlerCommand extends BaseCommand {

    public MissOrderHandlerCommand() {
        super(50115);
    }
}
