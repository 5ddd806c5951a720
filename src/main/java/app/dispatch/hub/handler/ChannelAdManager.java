package app.dispatch.hub.handler;

import app.dispatch.hub.callback.SurveyCallback;

/**
 * The lost-orders module, third version.
 */
public interface ChannelAdManager {

    void init();

    void cancel();

    void open(String data);

    void fetchLostOrders();

    void pushOrderData(String payload);

    void pushProductData();

    void updateOrderState(String orderId);

    void setCallback(SurveyCallback callback);
}
