package app.sdk.core.base.dispatch.listener;

/**
 * The order-state module of the third version: it is told when the state of an order changes.
 */
public interface ChannelAdManager {

    void updateOrderState(String orderId);
}
