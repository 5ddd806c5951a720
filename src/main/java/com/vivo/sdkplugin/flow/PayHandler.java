/*
 * Chain step that copies openId, timestamp, nonce and accessKey from the PluginRequest into a
 * PayRequest. It sends the request through SdkManager under the activity's package name, and the
 * chain continues only when PayResultCallback later receives the result.
 */
package com.vivo.sdkplugin.flow;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.account.SdkManager;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class PayHandler implements PluginHandler {

    @Override
    public void handle(HandlerRequest request) {
        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 98), StringDecryptor.decrypt2(new byte[]{}, 19));
        PluginRequest pluginRequest = (PluginRequest) request;
        // Needs a non-null activity, which ParamCheckHandler checks when it runs earlier; a null
        // activity here throws NullPointerException.
        final String pkgName = pluginRequest.getActivity().getPackageName();
        PayRequest command = new PayRequest();
        HashMap<String, String> params = new HashMap<>();
        String openId = pluginRequest.getOpenId();
        params.put(XorDecoder.decode(new byte[]{}, 120), openId);
        String timestamp = pluginRequest.getTimestamp();
        params.put(XorDecoder.decode(new byte[]{}, 191), timestamp);
        String nonce = pluginRequest.getNonce();
        params.put(XorDecoder.decode(new byte[]{}, 154), nonce);
        String accessKey = pluginRequest.getAccessKey();
        params.put(XorDecoder.decode(new byte[]{}, 140), accessKey);
        command.setParams(params);
        // No proceed here: the callback carries this request and decides later whether the chain
        // continues.
        SdkManager.getInstance().sendCommand(command, new PayResultCallback(this, pluginRequest), pkgName);
    }
}
