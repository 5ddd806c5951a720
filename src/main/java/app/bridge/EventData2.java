package app.bridge;

import java.util.HashMap;

/**
 * What a social agent answers a call with: a result code, the event's name and its extra values.
 */
public class EventData2 {
    private final int code;
    private final String name;
    private final HashMap<String, String> extras;

    public EventData2(int code, String name, HashMap<String, String> extras) {
        this.code = code;
        this.name = name;
        this.extras = extras == null ? new HashMap<String, String>() : extras;
    }

    public int getCode() { return code; }

    /** Copies this event's extra values into the given map. */
    public void setExtras(HashMap<String, String> extras) { extras.putAll(this.extras); }

    public String getName() { return name; }
}
