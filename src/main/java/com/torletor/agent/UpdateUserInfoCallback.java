package com.torletor.agent;

import app.sdk.callback.EventData;
import app.bridge.EventDataCallback;

import java.util.HashMap;

public class UpdateUserInfoCallback implements EventDataCallback {
    public final UpdateUserInfoTask outer;

    public UpdateUserInfoCallback(UpdateUserInfoTask updateUserInfoTask) {
        this.outer = updateUserInfoTask;
    }

    @Override
    public void onEventData(EventData eData) {
        HashMap<String, Object> extra = new HashMap<>();
        eData.setExtras(extra);
        throw null;
    }
}
