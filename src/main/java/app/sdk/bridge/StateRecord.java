/*
 * Plain holder that pairs a text label with a long timestamp, read and written through getters and
 * setters.
 */
package app.sdk.bridge;

public class StateRecord {
    public String label;
    public long timestamp;

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
