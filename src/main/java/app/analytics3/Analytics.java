/*
 * Collects app events and forwards them to the Umeng analytics SDK (MobclickAgent), attaching
 * common values from az plus timing values. init must run once first: it stamps lastTime and
 * configures UMConfigure with keys read through NetworkUtils.getMetaDataString. trackEvent,
 * trackTimedEvent and trackEventWithParams each build a map through buildEventParams and hand it
 * to sendEvent. sendEvent logs the map and, when AdBridge holds a context, passes it through
 * buildExtraParams to MobclickAgent.
 */
package app.analytics3;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import ads.bridge.AdBridge;
import ads.bridge.EventLogger;
import app.log.AppLog;
import app.common.utils.NetworkUtils;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    /**
     * Replaced with az.CurL() by trackEvent when eventName equals one particular decoded name.
     */
    private static String sessionId = "";
    /**
     * Set before any SDK call in init, so a second init returns early even if the first one threw
     * partway.
     */
    private static boolean initialized;
    /**
     * Millisecond timestamp set by init; buildEventParams reports how long ago it was, so it holds
     * 0 until init runs.
     */
    public static long lastTime;
    public static final String tag = StringDecryptor.decrypt2(new byte[]{}, 34);

    /**
     * Puts az.CZoRunbW() and az.kiln() under fixed keys, and adds az.JRrvjgW() and az.sMLPrft()
     * only when they are non-empty. extraParams are copied last, so a caller key equal to a common
     * key replaces that value. A null map yields just the common entries.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        String key = StringDecryptor.decrypt2(new byte[]{}, 67);
        params.put(key, az.CZoRunbW());
        if (!TextUtils.isEmpty(az.JRrvjgW())) {
            key = StringDecryptor.decrypt2(new byte[]{}, 93);
            params.put(key, az.JRrvjgW());
        }
        if (!TextUtils.isEmpty(az.sMLPrft())) {
            key = XorDecoder.decode(new byte[]{}, 165);
            params.put(key, az.sMLPrft());
        }
        key = XorDecoder.decode(new byte[]{}, 24);
        params.put(key, az.kiln());
        if (extraParams != null) {
            for (String paramKey : extraParams.keySet()) {
                params.put(paramKey, extraParams.get(paramKey));
            }
        }
        return params;
    }

    /**
     * Same layout as buildBaseParams, but its keys come from XorDecoder and it takes Object-valued
     * extras. sendEvent runs every non-null map through it, so the common values are added again
     * just before upload.
     */
    public static HashMap<String, Object> buildExtraParams(Map<String, Object> extraParams) {
        HashMap<String, Object> params = new HashMap<>();
        String key = XorDecoder.decode(new byte[]{}, 168);
        params.put(key, az.CZoRunbW());
        if (!TextUtils.isEmpty(az.JRrvjgW())) {
            key = XorDecoder.decode(new byte[]{}, 32);
            params.put(key, az.JRrvjgW());
        }
        if (!TextUtils.isEmpty(az.sMLPrft())) {
            key = XorDecoder.decode(new byte[]{}, 102);
            params.put(key, az.sMLPrft());
        }
        key = XorDecoder.decode(new byte[]{}, 65);
        params.put(key, az.kiln());
        if (extraParams != null) {
            for (String paramKey : extraParams.keySet()) {
                params.put(paramKey, extraParams.get(paramKey));
            }
        }
        return params;
    }

    private static HashMap<String, Object> buildEventParams(String eventName, int elapsedSeconds) {
        HashMap<String, Object> commonParams = buildBaseParams(null);
        // Milliseconds since lastTime, clamped to 0 if the clock has moved backwards.
        int durationMs = (int) (System.currentTimeMillis() - lastTime);
        if (durationMs < 0) {
            durationMs = 0;
        }
        String key = StringDecryptor.decrypt2(new byte[]{}, 117);
        commonParams.put(key, durationMs);
        // Zero means the caller gave no duration, so seconds since EventLogger's start are used
        // instead; a start 12,000 ms ago gives 12.
        if (elapsedSeconds == 0) {
            elapsedSeconds = (int) ((System.currentTimeMillis() - EventLogger.getStartTimeMillis()) / 1000);
        }
        // values above 40 seconds are capped at 40
        if (elapsedSeconds > 40) {
            // The seconds value is stored both as an int and as a string, and the capped branch
            // adds a third entry with a fixed decoded value. For example, 95 stores 40 and "40".
            key = XorDecoder.decode(new byte[]{}, 189);
            commonParams.put(key, 40);
            key = XorDecoder.decode(new byte[]{}, 178);
            commonParams.put(key, 40 + "");
            key = StringDecryptor.decrypt2(new byte[]{}, 16);
            commonParams.put(key, XorDecoder.decode(new byte[]{}, 200));
        } else {
            // At 40 or below the value passes through unchanged, e.g. 12 stores 12 and "12", and
            // no third entry is added.
            key = XorDecoder.decode(new byte[]{}, 78);
            commonParams.put(key, elapsedSeconds);
            key = StringDecryptor.decrypt2(new byte[]{}, 2);
            commonParams.put(key, elapsedSeconds + "");
        }
        return commonParams;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        lastTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        String appKey = NetworkUtils.getMetaDataString(context, StringDecryptor.decrypt2(new byte[]{}, 81));
        String pushSecret = NetworkUtils.getMetaDataString(context, XorDecoder.decode(new byte[]{}, 56));
        String channelId = az.sSAOBCyGjRVSfx();
        String logTag = StringDecryptor.decrypt2(new byte[]{}, 67);
        String message = StringDecryptor.decrypt2(new byte[]{}, 152);
        AppLog.info(logTag, message + channelId);
        UMConfigure.init(context, appKey, channelId, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        // Manual page mode means pages are recorded only through explicit page calls.
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void trackEvent(String eventName) {
        // One specific event name also refreshes sessionId before sending.
        if (StringDecryptor.decrypt2(new byte[]{}, 241).equals(eventName)) {
            sessionId = az.CurL();
        }
        HashMap<String, Object> params = buildEventParams(eventName, 0);
        sendEvent(eventName, params);
    }

    /**
     * Without an AdBridge context the event is only logged and never reported. A null params map
     * sends a bare event with no common fields.
     */
    public static void sendEvent(String eventName, Map<String, Object> params) {
        String logTag = StringDecryptor.decrypt2(new byte[]{}, 222);
        String prefix = XorDecoder.decode(new byte[]{}, 222);
        String separator = XorDecoder.decode(new byte[]{}, 218);
        Log.i(logTag, prefix + eventName + separator + params);
        Context context = AdBridge.instance().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventName, buildExtraParams(params));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * Like trackEvent but with a caller-given seconds count; 0 falls back to time since
     * EventLogger's start.
     */
    public static void trackTimedEvent(String eventName, int elapsedSeconds) {
        String logTag = XorDecoder.decode(new byte[]{}, 164);
        String prefix = StringDecryptor.decrypt2(new byte[]{}, 91);
        Log.i(logTag, prefix + eventName);
        HashMap<String, Object> params = buildEventParams(eventName, elapsedSeconds);
        sendEvent(eventName, params);
    }

    public static void trackEventWithParams(String eventName, Map<String, Object> extraParams) {
        HashMap<String, Object> params = buildEventParams(eventName, 0);
        if (extraParams != null) {
            // Merged last, so these override any timing or common entry with the same key.
            params.putAll(extraParams);
        }
        sendEvent(eventName, params);
    }
}
