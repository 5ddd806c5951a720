package app.bridge;

import java.util.HashMap;

public class EventData2 {
    public int getCode() { throw null; }
    public void setExtras(HashMap<String, String> extras) { throw null; }
    public String getName() { throw null; }
}
