package app.sdk.core.base.dispatch;

import app.sdk.core.base.dispatch.listener.ChannelAdManager;
import app.sdk.core.base.dispatch.listener.OrderStateListener;

/**
 * The slots of the optional order-state modules; a module that is present fills its slot.
 */
public final class OrderStateHub {

    public static OrderStateListener orderStateListener;
    public static ChannelAdManager orderStateListenerV3;

    private OrderStateHub() {
    }
}
