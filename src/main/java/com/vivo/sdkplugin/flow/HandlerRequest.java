package com.vivo.sdkplugin.flow;

/**
 * 在校验链中传递的请求
 */
public interface HandlerRequest {

    // 交给下一环处理；全部通过后结束校验
    void proceed();
}
