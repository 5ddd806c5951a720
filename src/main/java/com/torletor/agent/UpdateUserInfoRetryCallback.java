/*
 * Reports a retried user-info update exactly like UpdateUserInfoCallback, to the same
 * SdkFacade.VxyeRUdSCxBn, so both update paths end at one receiver.
 */
package com.torletor.agent;

import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import com.sdk.SdkFacade;

import java.util.HashMap;

public class UpdateUserInfoRetryCallback implements EventDataCallback {
    public final UpdateUserInfoTask outer;

    public UpdateUserInfoRetryCallback(UpdateUserInfoTask updateUserInfoTask) {
        this.outer = updateUserInfoTask;
    }

    @Override
    public void onEventData(EventData2 eData) {
        HashMap<String, String> extra = new HashMap<>();
        eData.setExtras(extra);
        SdkFacade.VxyeRUdSCxBn(eData.getCode(), extra);
    }
}
