package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that hides the host's assistant view.
 */
public class HideAssitViewCommand extends BaseCommand {

    public HideAssitViewCommand() {
        super(50104);
    }

    public void setCommandParams(long delay, String from) {
        addParam("delay", String.valueOf(delay));
        addParam("from", from);
    }
}
