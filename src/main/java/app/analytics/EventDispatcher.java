/*
 * Keeps one shared dispatcher that logs each reported event and bumps per-event counters in
 * KeyValueStore when one particular event name arrives with parameters. It forwards events whose
 * names are in a pending list to a registered ReportManager.ReportListener. The pending list and
 * the listener are set separately through setPending and setReportListener, and dispatch forwards
 * nothing until both hold values. Keys and log text come from StringDecryptor and XorDecoder
 * calls.
 */
package app.analytics;

import android.text.TextUtils;

import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDispatcher {

    /**
     * Shared instance, assigned by getInstance on its first call and returned unchanged
     * afterwards.
     */
    public static EventDispatcher instance = null;
    /**
     * Event names to forward. It stays null until setPending gets a non-empty list, and a null or
     * empty list leaves the previous one in place.
     */
    public ArrayList<String> pendingList;
    public ReportManager.ReportListener listener;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public final void handleInit(HashMap<String, String> params) {
        String prefix = StringDecryptor.decrypt2(new byte[]{}, 146);
        String log = prefix + params;
        String tag = StringDecryptor.decrypt2(new byte[]{}, 232);
        AppLog.debug(tag, log);

        String key = XorDecoder.decode(new byte[]{}, 50);
        String eventType = params.get(key);

        String statusKey = StringDecryptor.decrypt2(new byte[]{}, 152);
        String adStatus = params.get(statusKey);

        String errorVal = XorDecoder.decode(new byte[]{}, 116);
        // Counts only when the status value is present and differs from the value XorDecoder
        // yields here. The counter key joins a prefix with the event type, and a missing counter
        // reads as 0, so the first hit stores 1.
        if (!TextUtils.isEmpty(adStatus) && !errorVal.equals(adStatus)) {
            String statKey = StringDecryptor.decrypt2(new byte[]{}, 252);
            int current = KeyValueStore.getInt(statKey + eventType, 0);
            KeyValueStore.putInt(XorDecoder.decode(new byte[]{}, 88) + eventType, current + 1);
        }
    }

    public final void handleLaunch(HashMap<String, String> params) {
        String prefix = XorDecoder.decode(new byte[]{}, 120);
        String log = prefix + params;
        String tag = StringDecryptor.decrypt2(new byte[]{}, 27);
        AppLog.debug(tag, log);

        String key = XorDecoder.decode(new byte[]{}, 76);
        String eventName = params.get(key);

        String kvPrefix = StringDecryptor.decrypt2(new byte[]{}, 103);
        // Reads this event name's count, defaulting to 0, and stores it plus one, so a stored 4
        // becomes 5.
        int launchCount = KeyValueStore.getInt(kvPrefix + eventName, 0);
        KeyValueStore.putInt(StringDecryptor.decrypt2(new byte[]{}, 38) + eventName, launchCount + 1);
    }

    public void dispatch(String eventName, HashMap<String, String> params) {
        String prefix = XorDecoder.decode(new byte[]{}, 164);
        String middle = XorDecoder.decode(new byte[]{}, 179);
        String log = prefix + eventName + middle + params;
        String tag = StringDecryptor.decrypt2(new byte[]{}, 100);
        AppLog.debug(tag, log);

        String targetEvent = StringDecryptor.decrypt2(new byte[]{}, 12);
        // The params null check keeps both handlers from calling get on a null map, and
        // handleLaunch always runs before handleInit on the same map.
        if (targetEvent.equals(eventName) && params != null) {
            handleLaunch(params);
            handleInit(params);
        }

        ArrayList<String> pending = this.pendingList;
        // Forwarding needs a pending list that contains this exact event name and a non-null
        // listener; otherwise the event is only logged.
        if (pending != null && pending.contains(eventName)) {
            ReportManager.ReportListener r = this.listener;
            if (r != null) {
                r.onReport(eventName, params);
            }
        }
    }

    public void setPending(ArrayList<String> pendingList) {
        String log = XorDecoder.decode(new byte[]{}, 238) + pendingList;
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 221), log);
        if (pendingList != null && pendingList.size() > 0) {
            this.pendingList = pendingList;
        }
    }

    public void setReportListener(ReportManager.ReportListener listener) {
        String prefix = StringDecryptor.decrypt2(new byte[]{}, 169);
        AppLog.debug(
                XorDecoder.decode(new byte[]{}, 229),
                prefix + listener
        );
        // A null listener is ignored, so once a listener is set it can be replaced but not
        // cleared.
        if (listener != null) {
            this.listener = listener;
        }
    }
}
