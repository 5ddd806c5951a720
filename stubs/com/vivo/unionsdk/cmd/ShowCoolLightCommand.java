package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that lights the device's effect light at a level.
 */
public class ShowCoolLightCommand extends BaseCommand {

    public ShowCoolLightCommand() {
        super(50110);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
