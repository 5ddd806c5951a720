/*
 * Fills AdEventHub's SurveyManager slot; it opens with a data string and reports through a
 * SurveyCallback.
 */
package app.dispatch.hub.handler;

import app.dispatch.hub.callback.SurveyCallback;

/**
 * The survey module.
 */
public interface SizeInfo {

    void init();

    void open(String data);

    int getState();

    void fetchVersion();

    void loadWinConfig();

    void setCallback(SurveyCallback callback);
}
