/*
 * Command carrying string parameters, key 50202 by default; subclasses pass their own key.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * 支付权限校验命令，客户端以同一命令号回调结果（pay.ReportCallback → PayCallback）
 */
public class PayRequest extends BaseCommand {

    public PayRequest() {
        this(50202);
    }

    protected PayRequest(int commandKey) {
        super(commandKey);
    }

    /**
     * Every key and value is cast to String, so any other type throws ClassCastException.
     */
    public void setParams(Map params) {
        for (Object key : params.keySet()) {
            addParam((String) key, (String) params.get(key));
        }
    }
}
