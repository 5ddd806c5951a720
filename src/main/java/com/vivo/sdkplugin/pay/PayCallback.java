/*
 * Single result callback for the pay permission check command.
 */
package com.vivo.sdkplugin.pay;

/**
 * 支付权限校验的结果回调（0 通过，-500 需跳转客户端，其他为错误码）
 */
public interface PayCallback {

    void onResult(int code);
}
