/*
 * A single-method handler that receives the host's missed orders as one list rather than one call
 * per order.
 */
package com.vivo.unionsdk.open;

import java.util.List;

/**
 * Takes the missed orders the host hands back, each as an order result.
 */
public interface MissOrderEventHandler {

    void process(List<OrderResultInfo> orderResultInfos);
}
