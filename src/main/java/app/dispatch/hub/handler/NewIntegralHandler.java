/*
 * ChannelAdManager extends this contract without adding members, so any ChannelAdManager is also a
 * NewIntegralHandler; outcomes arrive through a SurveyCallback.
 */
package app.dispatch.hub.handler;

import app.dispatch.hub.callback.SurveyCallback;

/**
 * The new integral module: lost orders, their products and their state.
 */
public interface NewIntegralHandler {

    void init();

    void cancel();

    void open(String data);

    void fetchLostOrders();

    void pushOrderData(String payload);

    void pushProductData();

    void updateOrderState(String orderId);

    void setCallback(SurveyCallback callback);
}
