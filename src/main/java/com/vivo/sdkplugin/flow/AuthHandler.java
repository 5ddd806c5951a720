/*
 * Chain step that asks AuthenticFlow whether the package named by a fixed string is available. If
 * it is, the request moves to the next handler through proceed. Otherwise it opens a client
 * activity for authentication, and the chain stops here without calling proceed.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.vivo.sdkplugin.PluginRequest;
import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.cmd.JumpUtils;
import app.log.AppLog;
import com.vivo.unionsdk.utils.ParamUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class AuthHandler implements PluginHandler {

    @Override
    public void handle(HandlerRequest request) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 184), XorDecoder.decode(new byte[]{}, 18));
        boolean isApkAvailable = AuthenticFlow.getInstance().isApkAvailable(XorDecoder.decode(new byte[]{}, 57));
        if (isApkAvailable) {
            //联运平台包可用
            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 129), XorDecoder.decode(new byte[]{}, 71));
            // proceed hands control to the next handler and is reached only on this branch.
            request.proceed();
        } else {
            //联运平台包不可用
            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 62), StringDecryptor.decrypt2(new byte[]{}, 167));
            //使用唤起得方式
            launchClientActivity(request);
        }
    }

    // 跳转客户端鉴权
  private void launchClientActivity(HandlerRequest req) {
        // The cast assumes every HandlerRequest reaching this handler is a PluginRequest; any
        // other type throws ClassCastException.
        PluginRequest request = (PluginRequest) req;
        Activity act = request.getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        // Request id 1002 becomes the string "1002". The same map is appended to the command
        // string and also passed separately to jumpToClientActivity.
        String requestId = String.valueOf(1002);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 225), requestId);
        params.put(XorDecoder.decode(new byte[]{}, 239), StringDecryptor.decrypt2(new byte[]{}, 249));
        String command = ParamUtils.appendParams(XorDecoder.decode(new byte[]{}, 141), params);
        JumpUtils.jumpToClientActivity(act, command, act.getPackageName(), params);
    }

}
