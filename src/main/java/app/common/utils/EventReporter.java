package app.common.utils;

import android.content.Context;

import java.util.HashMap;

import app.common.dispatch.AdEventHub;
import app.crypto.strings.StringDecryptor;

public class EventReporter {
    public static void sendEvent(Context context, String name, HashMap<String, String> attrMap) {
        if (AdEventHub.instance != null) {
            attrMap.put(StringDecryptor.decrypt2(new byte[]{}, 222), name);
            AdEventHub.instance.report(context, StringDecryptor.decrypt2(new byte[]{}, 226), attrMap);
        }
    }

}
