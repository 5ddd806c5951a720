/*
 * Each link receives the request object passed along the chain.
 */
package com.vivo.sdkplugin.flow;

/**
 * 校验链中的一环：处理请求后调用 request.proceed() 交给下一环，或以错误码结束校验
 */
public interface PluginHandler {

    void handle(HandlerRequest request);
}
