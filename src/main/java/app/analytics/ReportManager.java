/*
 * Gives a shared facade over EventDispatcher and KeyValueStore. setPendingList, report and
 * setListener delegate to the dispatcher singleton. The getters read stored values under keys
 * built from a decoded prefix plus the caller's key, and return false, 0 or -1 when nothing is
 * stored.
 */
package app.analytics;

import app.common.utils.KeyValueStore;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ReportManager instance = null;

    public static ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void setPendingList(ArrayList<String> list) {
        EventDispatcher.getInstance().setPending(list);
    }

    public void report(String eventName, HashMap<String, String> data) {
        EventDispatcher.getInstance().dispatch(eventName, data);
    }

    public boolean getBoolean(String key) {
        String prefix = StringDecryptor.decrypt2(new byte[]{}, 120);
        return KeyValueStore.getBoolean(prefix + key, false);
    }

    public void setListener(ReportListener listener) {
        EventDispatcher.getInstance().setReportListener(listener);
    }

    public int getIntValue(String key) {
        String prefix = StringDecryptor.decrypt2(new byte[]{}, 84);
        return KeyValueStore.getInt(prefix + key, 0);
    }

    /**
     * Receives each event that EventDispatcher.dispatch forwards for a pending name, together with
     * the same params map, which may be null.
     */
    public interface ReportListener {
        void onReport(String type, HashMap<String, String> params);
    }

    public int getIntCount(String key) {
        String prefix = XorDecoder.decode(new byte[]{}, 60);
        return KeyValueStore.getInt(prefix + key, 0);
    }

    public long getLongValue(String key) {
        String prefix = XorDecoder.decode(new byte[]{}, 254);
        // Returns -1 rather than 0 when nothing is stored, so a caller can tell a missing value
        // from a stored zero.
        return KeyValueStore.getLong(prefix + key, -1L);
    }
}
