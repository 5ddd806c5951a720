/*
 * Starts the vivo union SDK once for the single shared instance and passes it the privacy consent
 * read from AdBridge at that moment. The consent value is cached, so isPrivacyConsented reports
 * what the SDK was given.
 */
package app.helper.vivo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import ads.bridge.AdBridge;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class VivoInitHelper {

    public static VivoInitHelper getInstance() {
        return Holder.getInstance();
    }

    /**
     * The JVM loads Holder on first access and creates instance then, so every caller gets the
     * same object without locking.
     */
    public static final class Holder {
        public static VivoInitHelper instance = new VivoInitHelper();

        public static VivoInitHelper getInstance() {
            return instance;
        }
    }

    public boolean initialized = false;

    public boolean isInitialized() {
        return initialized;
    }

    public boolean privacyConsented;

    public void init(Context context, String appId) {
        // A null or empty appId, or any call after the first, returns early. The flag is set
        // before initSdk runs, so a failing SDK call is never attempted again.
        if (TextUtils.isEmpty(appId) || initialized) return;
        initialized = true;
        privacyConsented = AdBridge.instance().isConsented();
        AppLog.log(XorDecoder.decode(new byte[]{}, 157), StringDecryptor.decrypt2(new byte[]{}, 123) + privacyConsented);

        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(privacyConsented);
        VivoUnionSDK.initSdk(context, appId, false, configInfo);
    }

    public boolean isPrivacyConsented() {
        return privacyConsented;
    }

}
