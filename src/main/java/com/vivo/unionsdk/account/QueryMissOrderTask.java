/*
 * When run, asks the core's miss-order manager, looked up at that moment, to query.
 */
package com.vivo.unionsdk.account;

/**
 * Asks the host for the orders paid but not yet delivered.
 */
public class QueryMissOrderTask implements Runnable {
    public final SdkManager core;

    public QueryMissOrderTask(SdkManager core) {
        this.core = core;
    }

    @Override
    public void run() {
        SdkManager.getMissOrderManager(core).queryMissOrders();
    }
}
