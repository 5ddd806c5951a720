package com.qq.e.comm.plugin.player;

/**
 * Stand-in for the ad plugin's video player controller (not in this project). No video plays here; the controller
 * keeps the mute state: muted by its own choice while auto-mute is on (the default) and nobody muted or unmuted it,
 * else as last set by mute() or unmute().
 */
public class PlayerController {

    private boolean autoMute = true;
    private Boolean muted;

    public void setAutoMute(boolean autoMute) {
        this.autoMute = autoMute;
    }

    public void mute() {
        muted = Boolean.TRUE;
    }

    public void unmute() {
        muted = Boolean.FALSE;
    }

    public boolean isMuted() {
        return muted != null ? muted : autoMute;
    }
}
