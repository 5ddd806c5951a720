/*
 * Runnable that first dismisses the progress dialog for the given activity, then shows a short
 * toast (duration 0 is Toast.LENGTH_SHORT) with an SdkStrings message when the account session's
 * state is anything other than 0.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;

import app.crypto.strings.XorDecoder;

public class CheckAndToastTask implements Runnable {
    public final SdkManager core;
    public final Activity activity;

    public CheckAndToastTask(SdkManager core, Activity activity) {
        this.core = core;
        this.activity = activity;
    }

    @Override
    public void run() {
        SdkManager.dismissProgressDialog(core, activity);
        // The null check guards the getState call, so with no session no toast appears.
        if (SdkManager.getAccountSession(core) != null) {
            if (SdkManager.getAccountSession(core).getState() != 0) {
                Context ctx = SdkManager.getContext(core);
                Toast.makeText(ctx, SdkStrings.get(XorDecoder.decode(new byte[]{}, 95)), 0).show();
            }
        }
    }
}
