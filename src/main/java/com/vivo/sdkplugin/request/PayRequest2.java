/*
 * Reuses PayRequest's parameter handling under its own command key.
 */
package com.vivo.sdkplugin.request;

/**
 * 订单信息请求命令，客户端以同一命令号回调订单（pay.PayInfoCallback2 → PayInfoCallback）
 */
public class PayRequest2 extends PayRequest {

    public PayRequest2() {
        super(50203);
    }
}
