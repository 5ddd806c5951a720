package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's ad events (not part of this project): the kinds of event an ad reports.
 */
public final class AdEvent {

    private AdEvent() {
    }

    public enum Type {
        EXPOSURE, CLICK, VIDEO_START, VIDEO_COMPLETE
    }
}
