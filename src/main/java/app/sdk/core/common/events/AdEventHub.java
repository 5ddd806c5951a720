package app.sdk.core.common.events;

import app.sdk.core.common.events.report.EventReporter;

/**
 * The slot of the optional event-report module; a module that is present fills it.
 */
public final class AdEventHub {

    public static EventReporter attemptCount;

    private AdEventHub() {
    }
}
