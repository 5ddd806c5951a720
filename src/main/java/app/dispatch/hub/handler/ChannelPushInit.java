/*
 * Callers initialize the module, open it with a data string, read its result state and receive
 * outcomes through a SurveyCallback.
 */
package app.dispatch.hub.handler;

import app.dispatch.hub.callback.SurveyCallback;

/**
 * The questions module.
 */
public interface ChannelPushInit {

    void init();

    void open(String data);

    int getResState();

    void openWinConfig();

    void setCallback(SurveyCallback callback);
}
