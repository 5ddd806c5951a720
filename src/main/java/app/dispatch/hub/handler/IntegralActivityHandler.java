/*
 * Controls the activity's lifetime and reports integral per event id, with outcomes delivered
 * through a SurveyCallback.
 */
package app.dispatch.hub.handler;

import app.dispatch.hub.callback.SurveyCallback;

/**
 * The integral activity module.
 */
public interface IntegralActivityHandler {

    void init();

    void start();

    void cancel();

    void open();

    void fetchIntegral();

    void reportIntegral(String eventId);

    void setCallback(SurveyCallback callback);
}
