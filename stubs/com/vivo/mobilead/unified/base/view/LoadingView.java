package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the vivo ad SDK's loading tip (not part of this project): shows its text as a toast until dismissed
 * or the toast ends.
 */
public class LoadingView {

    private final Context context;
    private Toast toast;

    public LoadingView(Context context) {
        this.context = context;
    }

    public void show(String text) {
        dismiss();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
