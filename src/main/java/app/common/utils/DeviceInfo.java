/*
 * Returns the screen's width and height in pixels, as reported by the context's display metrics,
 * packed into an AdSizeConfig.
 */
package app.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's screen, as the ad views size themselves by it.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The screen's size in pixels. */
    public static AdSizeConfig getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These values follow the current orientation, so width and height swap when the screen
        // turns.
        return new AdSizeConfig(metrics.widthPixels, metrics.heightPixels);
    }
}
