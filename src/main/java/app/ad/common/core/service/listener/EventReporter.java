package app.ad.common.core.service.listener;

import android.app.Application;

import java.util.HashMap;

/**
 * An ad-report module: it reports a named event with its params.
 */
public interface EventReporter {

    void report(Application application, String event, HashMap params);
}
