/*
 * Forwards package broadcasts with a matching action to the shared ActivityCacheManager, passing
 * the package name taken from the intent's data.
 */
package com.vivo.mobilead.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.crypto.strings.XorDecoder;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(XorDecoder.decode(new byte[]{}, 102))) {

            if (intent.getData() != null) {
                // The scheme-specific part is the text after the URI scheme's colon, used as the
                // package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                ActivityCacheManager.getInstance().onPackageChanged(packageName);
            }
        }
    }
}
