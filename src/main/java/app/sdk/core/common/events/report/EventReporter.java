package app.sdk.core.common.events.report;

import android.content.Context;

import java.util.HashMap;

/**
 * An event-report module: it reports a named event with its params.
 */
public interface EventReporter {

    void report(Context context, String event, HashMap<String, String> params);
}
