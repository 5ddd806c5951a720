package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.endcard.EndCardEvents;

/**
 * Stand-in for the vivo ad SDK's video end card (not part of this project), for ads whose end card is a video: the
 * same card as EndCardView, whose close ends the card's countdown (504). The card's own video is not rebuilt.
 */
public class VideoEndCardView extends EndCardView {

    public VideoEndCardView(Context context) {
        super(context, "close", EndCardEvents.COUNTDOWN_CLOSE);
    }
}
