/*
 * Turns a login result into a map and reports it to the SDK facade: a fresh map is handed to
 * eData.setExtras, then the event code and that map go to SdkFacade.zdPQSk.
 */
package com.torletor.agent;

import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import com.sdk.SdkFacade;

import java.util.HashMap;

public class LoginCallback implements EventDataCallback {
    public final LoginTask outer;

    public LoginCallback(LoginTask loginTask) {
        this.outer = loginTask;
    }

    @Override
    public void onEventData(EventData2 eData) {
        HashMap<String, String> extra = new HashMap<>();
        eData.setExtras(extra);
        SdkFacade.zdPQSk(eData.getCode(), extra);
    }
}
