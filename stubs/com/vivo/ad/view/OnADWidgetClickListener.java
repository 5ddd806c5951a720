package com.vivo.ad.view;

import android.view.View;

/**
 * Stand-in for the vivo ad SDK's widget click listener (not part of this project): a click on an ad widget, where it
 * was on screen (raw) and in the view, and whether it came after the ad's click timeout.
 */
public interface OnADWidgetClickListener {

    void onClick(View view, int rawX, int rawY, int x, int y, boolean isTimeout);
}
