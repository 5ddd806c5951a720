/*
 * Forwards a named event to the reporter registered on AdEventHub and does nothing when none is
 * set.
 */
package app.common.utils;

import android.content.Context;

import java.util.HashMap;

import app.dispatch.hub.AdEventHub;
import app.crypto.strings.StringDecryptor;

public class EventReporter {
    public static void sendEvent(Context context, String name, HashMap<String, String> attrMap) {
        if (AdEventHub.eventReporter != null) {
            // Writes the event name into the caller's own map, so that map is changed. A null map
            // only fails when a reporter is set.
            attrMap.put(StringDecryptor.decrypt2(new byte[]{}, 222), name);
            AdEventHub.eventReporter.report(context, StringDecryptor.decrypt2(new byte[]{}, 226), attrMap);
        }
    }

}
