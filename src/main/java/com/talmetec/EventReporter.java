/*
 * Sends named analytics events through the AnalyticsDispatcher singleton, using the application
 * from AdBridge as context. One event id gets a parameter map filled from KeyValueStore values.
 * Other ids from reportEvent are sent without parameters, and the other two methods send maps the
 * caller supplies. Each send is wrapped in a catch of Throwable that prints the stack trace, so
 * reporting does not throw to its caller.
 */
package com.talmetec;

import android.text.TextUtils;

import app.common.utils.KeyValueStore;
import com.lanmezo.analytics.AnalyticsDispatcher;

import ads.bridge.AdBridge;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {
    private static boolean reported1;

    private EventReporter() {
    }

    /**
     * 记录事件
     *
     * @param eventId 事件ID
     */
    public static void reportEvent(String eventId) {
        try {
            // TextUtils.equals takes a null eventId without throwing.
            if (TextUtils.equals(eventId, XorDecoder.decode(new byte[] {}, 165))) {
                HashMap<String, String> params = new HashMap<>();
                // Each value is read from KeyValueStore at the moment of reporting, so the event
                // carries whatever is stored then.
                params.put(XorDecoder.decode(new byte[] {}, 92), KeyValueStore.getValue(StringDecryptor.decrypt2(new byte[] {}, 234)));
                params.put(StringDecryptor.decrypt2(new byte[] {}, 102), KeyValueStore.getValue(StringDecryptor.decrypt2(new byte[] {}, 154)));
                params.put(StringDecryptor.decrypt2(new byte[] {}, 102), KeyValueStore.getValue(StringDecryptor.decrypt2(new byte[] {}, 218)));
                params.put(XorDecoder.decode(new byte[] {}, 51), KeyValueStore.getValue(StringDecryptor.decrypt2(new byte[] {}, 0)));
                AnalyticsDispatcher.getInstance().event(AdBridge.instance().getApplication(), eventId, params);
            } else {
                AnalyticsDispatcher.getInstance().event(AdBridge.instance().getApplication(), eventId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void checkReported() {
        boolean reported = reported1;
    }

    /**
     * 报告事件(事件带参数)
     *
     * @param eventId   事件编号
     * @param eventData 事件参数
     */
    public static void reportEventWithParams(String eventId, Map<String, Object> eventData) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // A null eventData still sends the event, with an empty map.
            if (eventData != null) {
                for (String data : eventData.keySet()) {
                    // Values are turned into strings by concatenation, so 3 becomes "3" and a null
                    // value becomes "null".
                    params.put(data, eventData.get(data) + "");
                }
            }
            AnalyticsDispatcher.getInstance().event(AdBridge.instance().getApplication(), eventId, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportEventMap(String className, HashMap<String, String> params) {
        try {
            // Unlike reportEventWithParams, the caller's map is passed on as given, with no
            // conversion and no null check.
            AnalyticsDispatcher.getInstance().event(AdBridge.instance().getApplication(), className, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
