/*
 * Callback that is handed an EventData2 carrying a result code, a name and extra values.
 */
package app.bridge;

public interface EventDataCallback {
    void onEventData(EventData2 event);
}
