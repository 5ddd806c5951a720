package com.torletor.agent;

import app.sdk.callback.EventData;
import app.bridge.EventDataCallback;

import java.util.HashMap;

public class LoginCallback implements EventDataCallback {
    public final LoginTask outer;

    public LoginCallback(LoginTask loginTask) {
        this.outer = loginTask;
    }

    @Override
    public void onEventData(EventData eData) {
        HashMap<String, Object> extra = new HashMap<>();
        eData.setExtras(extra);
        throw null;
    }
}
