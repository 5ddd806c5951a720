/*
 * Runs a fixed chain of handlers over one authentication request. execute starts the chain. Each
 * handler gets this request, reads its fields and calls proceed to pass control to the next
 * handler. A handler that does not call proceed stops the chain. After the last handler passes,
 * AuthenticFlow is told that verification succeeded.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.flow.AuthHandler;
import com.vivo.sdkplugin.flow.HandlerRequest;
import com.vivo.sdkplugin.flow.ParamCheckHandler;
import com.vivo.sdkplugin.flow.PayHandler;
import com.vivo.sdkplugin.flow.PluginHandler;
import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * 鉴权请求：依次经过参数检查、联运平台包鉴权、支付权限校验，全部通过后回调校验成功
 */
public class PluginRequest implements HandlerRequest {

    /**
     * The order of this array is the order the checks run.
     */
    private final PluginHandler[] handlers = {new ParamCheckHandler(), new AuthHandler(), new PayHandler()};
    /**
     * Index of the next handler to run; it only grows, so after the chain finishes another execute
     * goes straight to success without re-running the checks.
     */
    private int next = 0;

    private final AuthenticCallback verifyCallback;
    private final Activity activity;
    private final String openId;
    private final String timestamp;
    private final String nonce;
    private final String accessKey;

    private PluginRequest(AuthenticCallback verifyCallback, Activity activity, String openId, String timestamp, String nonce, String accessKey) {
        this.verifyCallback = verifyCallback;
        this.activity = activity;
        this.openId = openId;
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.accessKey = accessKey;
    }

    public static PluginRequest create(AuthenticCallback verifyCallback, Activity activity, String openId, String timestamp, String nonce, String accessKey) {
        return new PluginRequest(verifyCallback, activity, openId, timestamp, nonce, accessKey);
    }

    public void execute() {
        proceed();
    }

    @Override
    public void proceed() {
        // The index is advanced before handle runs, so a handler that calls proceed synchronously
        // reaches the next handler and not itself.
        if (next < handlers.length) {
            handlers[next++].handle(this);
        } else {
            // Reached only after every handler has called proceed once.
            AuthenticFlow.getInstance().onVerifySuccess();
        }
    }

    public AuthenticCallback getVerifyCallback() {
        return verifyCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
