package com.qq.e.comm.plugin.player;

/**
 * Stand-in for the ad plugin's video player controller (not in this project). No video plays here; the controller
 * keeps the mute state that callers set (and whether the player would mute on its own).
 */
public class PlayerController {

    private boolean autoMute = true;
    private boolean muted;

    public void setAutoMute(boolean autoMute) {
        this.autoMute = autoMute;
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    public boolean isMuted() {
        return muted;
    }
}
