/*
 * Holds tracking settings loaded once from a properties file in the app's external files
 * directory. getInstance creates the singleton and runs load. load finds the directory through the
 * AdBridge context, parses the file with PropertiesLoader, then reads a debug flag, a mode and a
 * series of string settings. Each non-empty string setting is stored in its field and also handed
 * to a matching az method, while absent settings leave fields at their defaults. In mode 1,
 * logging is switched on for the shared Logger and for AdBridge.
 */
package app.settings2;

import android.content.Context;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import ads.bridge.AdBridge;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ads.bridge.RequestOptions;

import java.io.File;

public class TrackingSettings {
    
    /**
     * Assigned before load runs, so a later call returns this same object without loading again,
     * even if load threw.
     */
    public static TrackingSettings instance;
    /**
     * Stays -1 unless the file supplies a non-empty mode value.
     */
    public int mode = -1;
    public String channelId;
    public String eventUrl;
    public String regionCode;
    public String deviceTag;
    public String logUrl;
    public String appId;
    public String sdkKey;
    public String userTag;
    public String reportUrl;
    public String serverUrl;
    
    public static TrackingSettings getInstance() {
        if (instance == null) {
            instance = new TrackingSettings();
            instance.load();
        }
        return instance;
    }
    
    public final void load() {
        // Empty by default, so a missing context or external directory still gives a File built
        // from an empty parent string rather than a null path.
        String externalPath = "";
        final Context ctx = AdBridge.instance().getContext();
        if (ctx != null) {
            if (AdBridge.instance().getContext().getExternalFilesDir(null) != null) {
                externalPath = AdBridge.instance().getContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                AppLog.log(XorDecoder.decode(new byte[]{}, 98), XorDecoder.decode(new byte[]{}, 124));
            }
        } else {
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 32), StringDecryptor.decrypt2(new byte[]{}, 171));
        }
        
        if (TextUtils.isEmpty(externalPath)) {
            externalPath = "";
        }
        // Only logged; the file lookup below uses externalPath directly.
        String filePath = XorDecoder.decode(new byte[]{}, 57) + externalPath;
        AppLog.log(XorDecoder.decode(new byte[]{}, 176), filePath);
        
        File propertiesFile = new File(externalPath, XorDecoder.decode(new byte[]{}, 253));
        // When the file is absent nothing is parsed, only a message is logged, and every field
        // keeps its default.
        if (propertiesFile.exists()) {
            try {
                PropertiesLoader.load(propertiesFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 6), StringDecryptor.decrypt2(new byte[]{}, 164) + propertiesFile.getPath());
            
            // Boolean.parseBoolean returns false for null, so a missing entry turns debug logging
            // off rather than leaving the earlier setting.
            AppLog.isDebug = Boolean.parseBoolean(PropertiesLoader.getValue(StringDecryptor.decrypt2(new byte[]{}, 242), StringDecryptor.decrypt2(new byte[]{}, 143)));
            
            String modeValue = PropertiesLoader.getValue(XorDecoder.decode(new byte[]{}, 152), XorDecoder.decode(new byte[]{}, 134));
            if (!TextUtils.isEmpty(modeValue)) {
                // Integer.valueOf throws NumberFormatException for non-numeric text such as "1a",
                // and that exception propagates out of load and getInstance.
                mode = Integer.valueOf(modeValue);
                az.sVdjZM(mode);
            }
            // Builds options with caching and compression disabled and logging enabled, then
            // copies the log flag into both Logger and AdBridge.
            if (mode == 1) {
                RequestOptions.Builder builder = new RequestOptions.Builder();
                builder.disableCache();
                builder.setLogEnabled(true);
                builder.disableCompress();
                RequestOptions state = builder.build();
                if (state != null) {
                    app.logging.Logger.getInstance().setEnabled(state.isLogEnabled());
                }
                AdBridge.instance().setLogEnabled(state.isLogEnabled());
            }
            
            // Each block below follows one rule: getValue returns null for a missing section or
            // key, TextUtils.isEmpty treats null and "" alike, and only a non-empty value is
            // passed on, so the field may still hold null.
            serverUrl = PropertiesLoader.getValue(StringDecryptor.decrypt2(new byte[]{}, 72), StringDecryptor.decrypt2(new byte[]{}, 74));
            if (!TextUtils.isEmpty(serverUrl)) {
                az.CBdtFEO(serverUrl);
            }
            
            // Uses the same key expression as the mode lookup but a different section.
            reportUrl = PropertiesLoader.getValue(XorDecoder.decode(new byte[]{}, 152), StringDecryptor.decrypt2(new byte[]{}, 165));
            if (!TextUtils.isEmpty(reportUrl)) {
                az.mpTALDHnHUQuw(reportUrl);
            }
            
            logUrl = PropertiesLoader.getValue(StringDecryptor.decrypt2(new byte[]{}, 20), StringDecryptor.decrypt2(new byte[]{}, 212));
            if (!TextUtils.isEmpty(logUrl)) {
                az.iI1IIi11(logUrl);
            }
            
            eventUrl = PropertiesLoader.getValue(XorDecoder.decode(new byte[]{}, 227), StringDecryptor.decrypt2(new byte[]{}, 243));
            if (!TextUtils.isEmpty(eventUrl)) {
                az.ii1iiiI1(eventUrl);
            }
            
            userTag = PropertiesLoader.getValue(XorDecoder.decode(new byte[]{}, 221), XorDecoder.decode(new byte[]{}, 228));
            if (!TextUtils.isEmpty(userTag)) {
                az.iI111I11(userTag);
            }
            
            sdkKey = PropertiesLoader.getValue(StringDecryptor.decrypt2(new byte[]{}, 246), XorDecoder.decode(new byte[]{}, 227));
            if (!TextUtils.isEmpty(sdkKey)) {
                az.ii11I1iI(sdkKey);
            }
            
            deviceTag = PropertiesLoader.getValue(XorDecoder.decode(new byte[]{}, 233), XorDecoder.decode(new byte[]{}, 74));
            if (!TextUtils.isEmpty(deviceTag)) {
                az.iiI11111(deviceTag);
            }
            
            channelId = PropertiesLoader.getValue(StringDecryptor.decrypt2(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 84));
            if (!TextUtils.isEmpty(channelId)) {
                az.iIIii1iI(channelId);
            }
            
            appId = PropertiesLoader.getValue(StringDecryptor.decrypt2(new byte[]{}, 240), XorDecoder.decode(new byte[]{}, 229));
            if (!TextUtils.isEmpty(appId)) {
                az.i1IiiiI1(appId);
            }
            
            regionCode = PropertiesLoader.getValue(StringDecryptor.decrypt2(new byte[]{}, 151), StringDecryptor.decrypt2(new byte[]{}, 217));
            if (!TextUtils.isEmpty(regionCode)) {
                az.iI1IIIiI(regionCode);
            }
        } else {
            AppLog.log(XorDecoder.decode(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 95));
        }
    }
    
    /**
     * Returns -1 until load has read a mode value.
     */
    public int getMode() {
        return mode;
    }
}
