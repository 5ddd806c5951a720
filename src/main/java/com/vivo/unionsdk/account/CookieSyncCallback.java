/*
 * A DataCache refresh listener. When the refresh finishes, it stores a boolean in SdkPreferences
 * under appPackage, true only if the cached value for that key contains a decoded marker or the
 * value of DeviceIdUtils.getVaid().
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.utils.DeviceIdUtils;

import app.crypto.strings.XorDecoder;

public class CookieSyncCallback implements DataCache.RefreshListener {
    public final String appPackage;
    public final InitManager manager;
    public final Context context;

    public CookieSyncCallback(InitManager initManager, String str, Context context) {
        this.manager = initManager;
        this.appPackage = str;
        this.context = context;
    }

    @Override
    public void onFinished() {
        boolean z = false;
        String string = DataCache.getInstance().getValue(appPackage, "");
        // An empty cached value, or one with neither match, stores false, overwriting any earlier
        // true.
        if (!TextUtils.isEmpty(string) && (string.contains(XorDecoder.decode(new byte[]{}, 168)) || string.contains(DeviceIdUtils.getVaid()))) {
            z = true;
        }
        SdkPreferences.of(context).setBoolean(appPackage, z);
    }
}
