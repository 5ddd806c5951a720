package sdk.channel.tracking.task;

import android.util.Log;

/**
 * Stand-in for the attribution channel SDK's task that asks its server for the install's attribution data. Nothing
 * remote is asked here: it records the call to logcat.
 */
public class TrackingTask {

    public void execute() {
        Log.i("TrackingTask", "execute");
    }
}
