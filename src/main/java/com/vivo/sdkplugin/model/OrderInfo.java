/*
 * Carries an order as the server returned it, on top of the DataResult fields; each setter stores
 * its argument as given.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.net.DataResult;

/**
 * 服务器返回的订单信息
 */
public class OrderInfo extends DataResult {

    private String orderNumber;
    private String productName;
    private String transNo;
    private String callbackUrl;
    /**
     * Kept as long values; nothing here checks ranges, so zero or negative values are stored as
     * set.
     */
    private long amount;
    private long quantity;
    private long status;

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
