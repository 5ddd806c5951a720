/*
 * start copies a string map into intent extras, and onCreate copies every extra back into a
 * HashMap and builds a WebPageView from it. That page then receives the activity's lifecycle, back
 * key and permission results. The page field is set only in onCreate, and the later callbacks use
 * it without a null check.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.cookie.WebPageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity that hosts the SDK's web account and pay page ({@link WebPageView}); its extras are the page's
 * params.
 */
public class PageActivity extends Activity {
    private BasePage page;

    /** Opens the page with the given params (url, mode, ...) as the extras of the activity. */
    public static void start(Context from, Map<String, String> params) {
        Intent intent = new Intent(from, PageActivity.class);
        // A null map opens the page with no extras.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it, Android refuses the start.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, Object> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Values come back as Objects, so each String put in by start stays a String in
                // the params the page reads.
                params.put(key, extras.get(key));
            }
        }
        page = new WebPageView(this, params);
        page.onCreate();
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy runs.
        page.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default handling runs only when the page reports that it did not handle the back
        // key.
        if (!page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity's own handling runs first, then the page receives the same arrays.
        page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
