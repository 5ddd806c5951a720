/*
 * Static conversions between dp, px and sp using the display metrics of the given context's
 * resources, plus the current orientation constant from its configuration.
 */
package app.base.sdk.common.display;

import android.content.Context;

/**
 * Turns density-independent pixels into pixels and back, for the screen of the given context.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int px2dp(Context context, float px) {
        // Rounds the same way in reverse: 100 px at density 2.75 is about 36.4 dp, so 36.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        // No rounding here; the result stays a float in sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
