/*
 * Maps the integer result of the pay command to the next step. A code of 0 continues the chain,
 * and -500 opens a client activity in the same way AuthHandler does. Any other code is passed
 * unchanged to AuthenticFlow as a verification failure.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.ParamUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class PayResultCallback implements PayCallback {

    /**
     * Held so that onResult can continue or redirect the same request that PayHandler sent.
     */
    public final PluginRequest request;
    public final PayHandler handler;

    public PayResultCallback(PayHandler handler, PluginRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            //权限验证成功
            request.proceed();
        } else if (code == -500) {
            //跳转到客户端
            Activity activity = request.getActivity();
            HashMap<String, String> params = new HashMap<>();
            // This uses the same request id as AuthHandler, so 1002 becomes "1002" in both the
            // command string and the params map.
            String str = String.valueOf(1002);
            params.put(XorDecoder.decode(new byte[]{}, 23), str);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 34), StringDecryptor.decrypt2(new byte[]{}, 53));
            String command = ParamUtils.appendParams(XorDecoder.decode(new byte[]{}, 254), params);
            JumpUtils.jumpToClientActivity(activity, command, activity.getPackageName(), params);
        } else {
            //权限验证失败，返回错误码
            AuthenticFlow.getInstance().onVerifyFailed(code);
        }
    }
}
