package com.vivo.unionsdk.cmd;

/**
 * Stand-in for the host command that vibrates the device with an effect.
 */
public class GameVibrateCommand extends BaseCommand {

    public GameVibrateCommand() {
        super(50111);
    }

    public void setEffectID(int effectId) {
        addParam("effectId", String.valueOf(effectId));
    }
}
