/*
 * Static helpers: recycle detaches a view from its ViewGroup parent so it can be added elsewhere,
 * and check rejects null activities.
 */
package app.dispatch.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Takes an ad's view off the screen it was put on, and tells whether an activity can still show one.
 */
public class ViewRecycler {

    public static void recycle(View view) {
        // A view with no parent, or whose parent is not a ViewGroup, is left as it is; null is
        // ignored.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Whether the activity is up: neither finishing nor destroyed. */
    public static boolean check(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
