package app.sdk.core.base.dispatch.listener;

/**
 * An order-state module: it is told when the state of an order changes.
 */
public interface OrderStateListener {

    void updateOrderState(String orderId);
}
