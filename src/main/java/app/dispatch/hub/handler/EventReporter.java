/*
 * params is a raw HashMap, so keys and values are unchecked and any types pass.
 */
package app.dispatch.hub.handler;

import android.content.Context;

import java.util.HashMap;

/**
 * The event-report module: it reports a named event with its params.
 */
public interface EventReporter {

    void report(Context context, String event, HashMap params);
}
