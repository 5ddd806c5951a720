/*
 * Adds a one-shot global layout listener that logs the view's width and height after its first
 * layout pass.
 */
package app.report.cache;

import android.view.View;
import android.view.ViewTreeObserver;

import app.log.AppLog;

/**
 * Reports the size an ad's view is laid out at, once.
 */
public final class ViewLayoutHelper {

    private static final String TAG = "ViewLayoutHelper";

    private ViewLayoutHelper() {
    }

    public static void observeLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the log runs once, not on every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppLog.info(TAG, view + " laid out at " + view.getWidth() + "x" + view.getHeight());
            }
        });
    }
}
