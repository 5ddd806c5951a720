package app.impression;

import android.os.SystemClock;

/**
 * Class which holds information about one launched {@link android.content.Intent} object.
 */

public class IntentDetails {

    /**
     * The Elapsed Realtime Since Boot at creation
     */
    public Long timestamp;

    /**
     * An action of the launched intent
     */
    public String action;

    /**
     * A data URI of the launched intent
     */
    public String data;

    /**
     * A MIME type of the data of the launched intent
     */
    public String type;

    public IntentDetails(String action, String data, String type) {

        // elapsedRealtime is in milliseconds since boot, including deep sleep. It is unaffected by
        // wall-clock changes but restarts at each reboot.
        timestamp = SystemClock.elapsedRealtime();

        this.action = action;
        this.data = data;
        this.type = type;
    }

    @Override
    public String toString() {

        return "IntentDetails{ " + timestamp + ", " + action + ", " + data + ", " + type + " }";
    }
}
