package com.vivo.mobilead.unified.base.view.endcard;

/**
 * Stand-in for the vivo ad SDK's end-card events (not part of this project): the actions of an end card, each with
 * where it was clicked: 501 close, 502 go on watching, 503 the action button, 504 close after the card's countdown,
 * 505 the card itself.
 */
public final class EndCardEvents {

    public static final int CLOSE = 501;
    public static final int RESUME = 502;
    public static final int BUTTON = 503;
    public static final int COUNTDOWN_CLOSE = 504;
    public static final int CARD = 505;

    private EndCardEvents() {
    }

    /** Hears an end card's actions. */
    public interface Listener {

        void onAction(int action, ClickArea.Point point);
    }
}
