/*
 * Reports the result of a typed login to the SDK facade by handing a fresh map to eData.setExtras
 * and passing the event code and that map to SdkFacade.pmZTKeqeFirv.
 */
package com.torletor.agent;

import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import com.sdk.SdkFacade;

import java.util.HashMap;

public class LoginWithTypeCallback implements EventDataCallback {
    public final LoginWithTypeTask outer;

    public LoginWithTypeCallback(LoginWithTypeTask loginWithTypeTask) {
        this.outer = loginWithTypeTask;
    }

    @Override
    public void onEventData(EventData2 eData) {
        HashMap<String, String> extra = new HashMap<>();
        eData.setExtras(extra);
        SdkFacade.pmZTKeqeFirv(eData.getCode(), extra);
    }
}
