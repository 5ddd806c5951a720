/*
 * Holds report settings that initSdk sets, and in report sends a start-up report whose parameters
 * depend on InitManager's global flag before running InitManager.init again. configure stores the
 * enabled flag and a channel. report forces enabled to true, and setMode only takes effect while
 * enabled is false.
 */
package com.vivo.unionsdk.account;

import android.content.Context;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import com.vivo.unionsdk.report.ReportHelper;
import app.log.AppLog;

import java.util.HashMap;

public class ReportManager {
    /**
     * Starts true, so setMode is ignored until configure passes false.
     */
    private boolean enabled = true;
    private int mode = 1;
    private int channel = 1;

    public static class InstanceHolder {
        public static final ReportManager INSTANCE = new ReportManager();
    }

    public static ReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMode(int mode) {
        if (enabled) {
            return;
        }
        this.mode = mode;
    }

    public void report(Context context) {
        // Set first, so any later setMode call is ignored.
        enabled = true;
        Context applicationContext = context.getApplicationContext();
        // The global path uses the application context and a fixed channel of 1. The other path
        // uses the stored channel and mode and also calls performStartup with mode.
        if (InitManager.getInstance().isGlobal()) {
            HashMap hashMap = new HashMap();
            String string = String.valueOf(System.currentTimeMillis());
            hashMap.put(XorDecoder.decode(new byte[]{}, 8), string);
            hashMap.put(XorDecoder.decode(new byte[]{}, 173), XorDecoder.decode(new byte[]{}, 63));
            hashMap.put(XorDecoder.decode(new byte[]{}, 108), StringDecryptor.decrypt(new byte[]{}, 127));
            ReportHelper.fillParams(hashMap, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap hashMap2 = new HashMap();
            hashMap2.put(XorDecoder.decode(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 172));
            hashMap2.put(XorDecoder.decode(new byte[]{}, 23), String.valueOf(mode));
            ReportHelper.fillParams(hashMap2, context, channel, context.getPackageName(), null);
            SdkManager.getInstance().performStartup(mode);
        }
        AppLog.i(StringDecryptor.decrypt(new byte[]{}, 103), StringDecryptor.decrypt(new byte[]{}, 128));
        InitManager.getInstance().init(context);
    }

    public void configure(boolean enabled, int channel) {
        this.enabled = enabled;
        // A channel of -1 keeps the previous channel, which starts at 1.
        if (channel != -1) {
            this.channel = channel;
        }
    }
}
