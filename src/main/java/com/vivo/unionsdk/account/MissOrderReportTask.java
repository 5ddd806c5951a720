/*
 * When run, passes the order numbers to the miss-order manager's sendCompleteOrders; the list is
 * held by reference, so changes made to it before running are seen.
 */
package com.vivo.unionsdk.account;

import java.util.List;

/**
 * Tells the host which missed orders the game has delivered.
 */
public class MissOrderReportTask implements Runnable {
    public final SdkManager core;
    public final List orderNumbers;

    public MissOrderReportTask(SdkManager core, List orderNumbers) {
        this.core = core;
        this.orderNumbers = orderNumbers;
    }

    @Override
    public void run() {
        SdkManager.getMissOrderManager(core).sendCompleteOrders(orderNumbers);
    }
}
