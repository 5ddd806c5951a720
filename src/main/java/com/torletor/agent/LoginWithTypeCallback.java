package com.torletor.agent;

import app.sdk.callback.EventData;
import app.bridge.EventDataCallback;

import java.util.HashMap;

public class LoginWithTypeCallback implements EventDataCallback {
    public final LoginWithTypeTask outer;

    public LoginWithTypeCallback(LoginWithTypeTask loginWithTypeTask) {
        this.outer = loginWithTypeTask;
    }

    @Override
    public void onEventData(EventData eData) {
        HashMap<String, Object> extra = new HashMap<>();
        eData.setExtras(extra);
        throw null;
    }
}
