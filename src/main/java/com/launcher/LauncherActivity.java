/*
 * Forwards to another activity of this app whose class name arrives in an intent extra, copying
 * every incoming extra onto the new intent, then finishes itself whether or not anything was
 * started.
 */
package com.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;

/**
 * Opens the activity its starter names (MessageLauncher.launchActivity), handing it the url and extra it was given,
 * and closes.
 */
public class LauncherActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra's key comes from StringDecryptor; when the value is absent or empty, nothing
        // is started.
        String target = intent.getStringExtra(StringDecryptor.decrypt2(new byte[]{}, 129));
        if (!TextUtils.isEmpty(target)) {
            Intent open = new Intent();
            open.setClassName(this, target);
            // putExtras copies all extras, including the class-name extra itself, so the target
            // sees everything this activity received.
            open.putExtras(intent);
            startActivity(open);
        }
        // finish runs in every case, so this activity never stays on the back stack.
        finish();
    }
}
