/*
 * A base class with no abstract members. onCreate only calls setPortraitOrientation, and the other
 * hooks are empty defaults that a page overrides. close and getWindow act on the stored activity.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A screen of the SDK drawn inside its host activity ({@link PageActivity}), which hands it the activity's
 * lifecycle and the params it was opened with.
 */
public class BasePage {
    protected final Activity activity;
    protected final Map params;

    public BasePage(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        setPortraitOrientation();
    }

    public void onDestroy() {
    }

    /** True when the page has handled the back key itself. */
    public boolean onBackPressed() {
        // Returning false lets PageActivity fall back to Activity's default back handling, which
        // finishes the activity.
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** A page that must be shown upright turns its activity here. */
    public void setPortraitOrientation() {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    /**
     * Finishing the activity ends the page too, since the activity's onDestroy calls the page's
     * onDestroy.
     */
    public void close() {
        activity.finish();
    }
}
