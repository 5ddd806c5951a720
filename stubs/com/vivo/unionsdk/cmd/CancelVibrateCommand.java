package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that stops the game's vibration.
 */
public class CancelVibrateCommand extends BaseCommand {

    public CancelVibrateCommand() {
        super(50112);
    }
}
