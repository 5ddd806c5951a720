/*
 * Coordinates SDK start-up and picks which UnionSdk implementation the app gets. initSdk must run
 * on the main thread with a non-null config. It checks the process name and starts the device-id
 * and cache helpers. configureChannel then sets isGlobalMode from stored preferences, the app type
 * and ConfigManager, and getChannel builds the implementation from that flag and forwards init.
 * Both configureChannel and init register a CookieSyncCallback on DataCache, so a later refresh
 * stores a boolean preference. The two duplicate-call checks keep separate timestamps.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkInit;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.sdk.UnionSdk;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.sdk.UnionSdkStub;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.DeviceIdHelper;
import app.log.AppLog;
import com.vivo.unionsdk.utils.MiitHelper;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class InitManager {
    private static InitManager instance;
    /**
     * Set when the configured process name differs from the current one; initSdk then stops early.
     */
    private boolean processMismatch;
    private UnionSdk channel;
    private boolean isGlobalMode;
    private long lastShortCallTime = 0;
    private long lastLongCallTime = 0;

    private InitManager() {
    }

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    private void configureChannel(Context context, VivoConfigInfo vivoConfigInfo) {
        String str;
        // On vivo devices the flag equals the stored boolean. Elsewhere it is the inverse of a
        // different stored boolean.
        if (AppUtils.isVivoManufacturer()) {
            isGlobalMode = SdkPreferences.of(context).getBoolean(StringDecryptor.decrypt(new byte[]{}, 195));
            str = StringDecryptor.decrypt(new byte[]{}, 63);
        } else {
            isGlobalMode = !SdkPreferences.of(context).getBoolean(XorDecoder.decode(new byte[]{}, 75));
            str = StringDecryptor.decrypt(new byte[]{}, 205);
        }
        registerCallback(context, str);
        StringBuilder sb = new StringBuilder();
        sb.append(XorDecoder.decode(new byte[]{}, 101));
        sb.append(AppUtils.isVivoManufacturer());
        sb.append(XorDecoder.decode(new byte[]{}, 25));
        sb.append(isGlobalMode);
        AppLog.i(XorDecoder.decode(new byte[]{}, 13), sb.toString());
        // The order matters: the preference value comes first, app type 2 then forces false, and
        // ConfigManager.resolveFlag gets the final say.
        if (vivoConfigInfo.getAppType() == 2) {
            isGlobalMode = false;
        }
        isGlobalMode = ConfigManager.getInstance().resolveFlag(isGlobalMode);
    }

    private void registerCallback(Context context, String str) {
        if (context == null) {
            return;
        }
        DataCache.getInstance().refresh(context.getPackageName(), new CookieSyncCallback(this, str, context));
    }

    public UnionSdk getChannel() {
        // Built once and cached. A later change to isGlobalMode does not replace it; only
        // resetChannel does. If this is called before configureChannel, the flag is still false
        // and the stub is kept.
        if (channel == null) {
            if (isGlobalMode) {
                channel = new UnionSdkImpl();
            } else {
                channel = new UnionSdkStub();
            }
        }
        return channel;
    }

    // Returns true when called again within one second of the last recorded call.
    public boolean isDuplicateCallShort() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastLongCallTime;
        // A clock that moved backwards (now <= last) counts as a new call. Example: last call at
        // 10,000 ms, a call at 10,500 returns true without moving the timestamp, and a call at
        // 11,000 returns false and records 11,000.
        if (currentTimeMillis <= j || currentTimeMillis - j >= 1000) {
            lastLongCallTime = currentTimeMillis;
            return false;
        }
        return true;
    }

    // Returns true when called again within two seconds of the last recorded call.
    public boolean isDuplicateCallLong() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastShortCallTime;
        // Same rule with a 2,000 ms window, using its own timestamp.
        if (currentTimeMillis <= j || currentTimeMillis - j >= 2000) {
            lastShortCallTime = currentTimeMillis;
            return false;
        }
        return true;
    }

    public boolean isGlobal() {
        return isGlobalMode;
    }

    public UnionSdk resetChannel() {
        // Always installs UnionSdkImpl, whatever isGlobalMode says.
        channel = new UnionSdkImpl();
        return channel;
    }

    public boolean isProcessMismatch() {
        return processMismatch;
    }

    public void init(Context context) {
        String str;
        // A null context is only logged; no callback is registered.
        if (context == null) {
            AppLog.e(StringDecryptor.decrypt(new byte[]{}, 100), StringDecryptor.decrypt(new byte[]{}, 134));
            return;
        }
        if (AppUtils.isVivoManufacturer()) {
            str = StringDecryptor.decrypt(new byte[]{}, 213);
        } else {
            str = XorDecoder.decode(new byte[]{}, 100);
        }
        registerCallback(context, str);
        AppLog.i(StringDecryptor.decrypt(new byte[]{}, 72), StringDecryptor.decrypt(new byte[]{}, 242) + AppUtils.isVivoManufacturer());
    }

    public void initSdk(Context context, String appId, boolean anonymous, VivoConfigInfo configInfo) {
        // Any thread other than the main thread gets an IllegalArgumentException.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 41));
        }
        if (configInfo == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 63));
        }
        // ReportManager is configured before the process check, so it is set even when this
        // process stops early below.
        ReportManager.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        String processName = configInfo.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // An app type of -1 becomes 1, which keeps configureChannel from treating it as type 2.
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        // On a mismatch the method returns before appId is checked, so a wrong process never
        // throws for an empty appId.
        if (!processName.equals(AppUtils.getProcessNameWithFallback(context))) {
            StringBuilder sb1 = new StringBuilder();
            sb1.append(XorDecoder.decode(new byte[]{}, 20));
            sb1.append(processName);
            sb1.append(StringDecryptor.decrypt(new byte[]{}, 235));
            sb1.append(AppUtils.getProcessNameWithFallback(context));
            AppLog.i(XorDecoder.decode(new byte[]{}, 152), sb1.toString());
            processMismatch = true;
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 4));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, 157));
        }
        Wave.start();
        MiitHelper.initMiitLibrary();
        // A failure to fetch device ids is only logged, and start-up continues.
        try {
            DeviceIdHelper.getIdResult(context);
        } catch (Exception unused) {
            AppLog.d(XorDecoder.decode(new byte[]{}, 42), StringDecryptor.decrypt(new byte[]{}, 41));
        }
        SdkInit.init(context);
        ChannelInfoManager.getInstance().init(context);
        // DataCache is initialised before configureChannel registers its refresh callback, and
        // configureChannel runs before getChannel so the flag is settled first.
        DataCache.getInstance().init(context);
        configureChannel(context, configInfo);
        getChannel().init(context, appId, anonymous, configInfo);
    }
}
