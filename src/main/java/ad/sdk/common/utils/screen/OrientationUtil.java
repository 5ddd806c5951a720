/*
 * Anything other than landscape counts as portrait, including ORIENTATION_UNDEFINED.
 */
package ad.sdk.common.utils.screen;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * The orientation the activity is shown in.
 */
public class OrientationUtil {

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
