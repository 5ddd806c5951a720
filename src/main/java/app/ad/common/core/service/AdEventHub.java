package app.ad.common.core.service;

import app.ad.common.core.service.listener.EventReporter;

/**
 * The slot of the optional ad-report module; a module that is present fills it.
 */
public final class AdEventHub {

    public static EventReporter eventReporter;

    private AdEventHub() {
    }
}
