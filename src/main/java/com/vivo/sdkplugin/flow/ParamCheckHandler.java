/*
 * Validates a PluginRequest before later steps run. It checks the fields in a fixed order and
 * keeps only the first failure as the error message. It then either proceeds down the chain or
 * reports failure code 100 through AuthenticFlow. Because checks stop at the first problem, a
 * request missing both openId and the activity reports only the openId error.
 */
package com.vivo.sdkplugin.flow;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.account.AuthenticFlow;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ParamCheckHandler implements PluginHandler {

    @Override
    public void handle(HandlerRequest request) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 117), StringDecryptor.decrypt2(new byte[]{}, 228));
        PluginRequest param = (PluginRequest) request;
        // The error stays empty unless a branch assigns a message, and the test below uses that
        // emptiness to decide between success and failure.
        String error = "";
        String openId = param.getOpenId();
        if (TextUtils.isEmpty(openId)) {
            error = XorDecoder.decode(new byte[]{}, 119);
        } else if (param.getActivity() == null) {
            error = XorDecoder.decode(new byte[]{}, 32);
        } else if (param.getVerifyCallback() == null) {
            error = XorDecoder.decode(new byte[]{}, 205);
        } else {
            // Timestamp, nonce and access key are checked only once openId, activity and verify
            // callback are present, and each only after the previous one is non-empty.
            String timestamp = param.getTimestamp();
            if (TextUtils.isEmpty(timestamp)) {
                error = StringDecryptor.decrypt2(new byte[]{}, 66);
            } else {
                String nonce = param.getNonce();
                if (TextUtils.isEmpty(nonce)) {
                    error = XorDecoder.decode(new byte[]{}, 154);
                } else {
                    String accessKey = param.getAccessKey();
                    if (TextUtils.isEmpty(accessKey)) {
                        error = XorDecoder.decode(new byte[]{}, 10);
                    }
                }
            }
        }
        if (TextUtils.isEmpty(error)) {
            //校验通过，进行下一步
            AppLog.i(XorDecoder.decode(new byte[]{}, 243), StringDecryptor.decrypt2(new byte[]{}, 144));
            request.proceed();
        } else {
            //校验失败，返回错误码
            AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 243), XorDecoder.decode(new byte[]{}, 56) + error);
            // Failure reports code 100 whichever field was missing; the specific message reaches
            // only the log, and proceed is not called.
            AuthenticFlow.getInstance().onVerifyFailed(100);
        }
    }

}
