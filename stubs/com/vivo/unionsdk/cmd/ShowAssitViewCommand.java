package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that shows the host's assistant view over the game.
 */
public class ShowAssitViewCommand extends BaseCommand {

    public ShowAssitViewCommand() {
        super(50103);
    }

    public void setCommandParams(int width, int height, boolean fullScreen, String from) {
        addParam("width", String.valueOf(width));
        addParam("height", String.valueOf(height));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("from", from);
    }
}
