/*
 * Turns game calls into SdkManager calls and reports results back through native methods and two
 * optional listeners. Orders from startPay or payWithJson become an SdkConfig and go to the AdSlot
 * channel found for the order's mode. If no channel is found, the order is finished at once with
 * error code -2. initSdk must run once the application is available, because it registers the
 * SdkManager order listener that passes each order result and ready channel to native code and
 * then to eventListener. Pay results that arrive through payOrder go to gameListener first and
 * then to SdkManager.processOrder.
 */
package com.game;

import android.widget.Toast;

import com.adkit.slot.AdSlot;

import app.crypto.strings.StringDecryptor;
import ads.bridge.AdBridge;
import app.common.utils.ConfigReader;
import app.common.utils.TaskScheduler;
import app.ui.dialog.SdkConfig;
import app.ui.dialog.SdkManager;
import app.ui.dialog.SimOperatorHelper;

import java.util.HashMap;

/**
 * 游戏SDK统一入口门面类
 */
public class GameSdk {
    /**
     * Optional receiver of order results and ready channels, set by setEventListener; while it is
     * null, results reach only native code.
     */
    public static SdkManager.OrderListener eventListener;
    /**
     * Optional receiver of pay results and of the start call made by exitGame; each use checks it
     * for null first.
     */
    public static SdkManager.PayStatusListener gameListener;
    
    /**
     * 获取运营商类型
     */
    public static int getAppId() {
        // Returns the SIM operator type of the application, not an app identifier.
        return SimOperatorHelper.getOperatorType(AdBridge.instance().getApplication());
    }

    public static native void txIYrolnhqPBAOfpi(HashMap<String, String> orderInfo);

    /**
     * Called by the listener set in initSdk with each finished order as a map, before
     * eventListener sees that order.
     */
    public static native void JnfFFPp(HashMap<String, String> orderInfo);

    public static native void CAHqCKGbjTJWVRNFKv(int payId, int result, int adId, String orderNo, String payInfo);

    /**
     * Run by the default left-button callback that initSdk sets.
     */
    public static native void UBsf();

    /**
     * Called with the type and id of each ready channel whose ad id is non-null.
     */
    public static native void wMZFODDSoOLpKEegbvv(int adType, String adId);

    public static native void Ufdd(String param);

    /**
     * 拉起评分弹窗
     */
    public static boolean tryOpenAppraise() {
        return SdkManager.getSdkManager().openAppraise();
    }

    /**
     * 下单：在支付类型对应的渠道上支付道具
     */
    public static void startPay(int itemId, int price, int payType, String orderId, String extra) {
        // The item id, price, pay type, order id and extra are stored in SdkConfig fields with
        // other names; startOrder reads the pay type back through getMode.
        SdkConfig order = new SdkConfig();
        order.setVersionCode(itemId);
        order.setRetryCount(price);
        order.setMode(payType);
        order.setUsername(orderId);
        order.setSecret(extra);
        startOrder(order);
    }

    /**
     * 下单：订单参数为 JSON
     */
    public static void payWithJson(String orderJson) {
        // SdkConfig reads its fields from the map parsed out of the JSON.
        startOrder(new SdkConfig(ConfigReader.parseJsonMap(orderJson)));
    }

    private static void startOrder(SdkConfig order) {
        // The order's mode, which is the pay type, selects the channel, and that channel shows its
        // ad in the current activity with the order.
        AdSlot channel = SdkManager.getSdkManager().findChannel(order.getMode());
        // With no channel for this pay type, the order ends here with error code -2 and reaches no
        // channel.
        if (channel == null) {
            order.setErrorCode(-2);
            SdkManager.getSdkManager().finishOrder(order);
            return;
        }
        channel.showAd(AdBridge.instance().getCurrentActivity(), order);
    }

    /**
     * 执行支付操作
     */
    public static void payOrder(HashMap<String, String> payResult) {
        SdkConfig sdkConfig = new SdkConfig(payResult);
        // The listener sees the result before SdkManager processes it.
        if (gameListener != null) {
            gameListener.onPayResult(sdkConfig);
        }
        SdkManager.getSdkManager().processOrder(sdkConfig);
    }

    /**
     * 为 true 时将登录状态设为 1
     *
     * @see SdkManager#setLoginStatus(int)
     */
    public static void setAutoLogin(boolean isAutoLogin) {
        // Passing false leaves the login status unchanged.
        if (isAutoLogin) {
            SdkManager.getSdkManager().setLoginStatus(1);
        }
    }

    /**
     * 在主线程中处理支付方式
     */
    public static void showPopAd(int resolvedPayId) {
        // resolvePayType always runs on the main thread, so callers may use this from any thread.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkManager.getSdkManager().resolvePayType(resolvedPayId);
            }
        });
    }

    public static void setOrientation(int screenType) {
        // Stores screenType as the resolved pay type.
        SdkManager.getSdkManager().setResolvedPayType(screenType);
    }

    /**
     * 打开应用市场
     *
     * @see SdkManager#openMarket(String)
     */
    public static boolean openStoreMarket(String defaultUrl) {
        return SdkManager.getSdkManager().openMarket(defaultUrl);
    }

    /**
     * 获得偏好渠道
     */
    public static int getMarketType2() {
        return SdkManager.getSdkManager().getMarketType();
    }

    /**
     * 显示更多游戏入口
     *
     * @see SdkManager#openMoreGame()
     */
    public static void showMoreGame() {
        SdkManager.getSdkManager().openMoreGame();
    }

    /**
     * 是否更多游戏入口
     */
    public static boolean hasMoreGame() {
        return SdkManager.getSdkManager().isMoreGame();
    }

    /**
     * 通知监听器，订单结果错误码为 -1
     */
    public static void exitGame() {
        // Sends onPayStart to gameListener, then an order with error code -1 to eventListener; -1
        // is distinct from the -2 that startOrder uses for a missing channel.
        if (gameListener != null) {
            gameListener.onPayStart();
        }
        if (eventListener != null) {
            SdkConfig config = new SdkConfig();
            config.setErrorCode(-1);
            eventListener.onOrder(config);
        }
    }
    
    /**
     * 是否提供退出游戏弹窗
     */
    public static boolean isExitGameAvailable() {
        return SdkManager.getSdkManager().isExitGame();
    }
    
    /**
     * 显示退出游戏弹窗
     */
    public static void showExitDialog() {
        SdkManager.getSdkManager().openExitGame();
    }

    /**
     * 设置请求使用的支付方式
     * @see SdkManager#setRequestedPayId
     */
    public static void setPayType(int i) {
        SdkManager.getSdkManager().setRequestedPayId(i);
    }
    
    /**
     * 获取默认支付类型
     *
     * @see SdkManager#getDefaultPayType()
     */
    public static int getDefaultPayType2() {
        return SdkManager.getSdkManager().getDefaultPayType();
    }
    
    /**
     * 简单的显示Toast
     */
    public static void showToast(final String text) {
        // A Toast must be shown on the main thread, so this can be called from any thread.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AdBridge.instance().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * 设置渠道监听
     */
    public static void setGameListener(SdkManager.PayStatusListener payStatusListener) {
        gameListener = payStatusListener;
    }
    
    /**
     * 设置订单监听
     */
    public static void setEventListener(SdkManager.OrderListener orderListener) {
        eventListener = orderListener;
    }
    
    public static void closeFloat() {
        // Shows the progress dialog.
        SdkManager.getSdkManager().showProgressDialog();
    }
    
    public static void showSplash() {
        // Dismisses the progress dialog.
        SdkManager.getSdkManager().dismissProgressDialog();
    }
    
    /**
     * 解析以分隔符拼接的支付参数并调用 payWithDetails
     */
    public static void handlePayMessage(String orderId) {
        // Null input, or a string of 9 characters or fewer, is dropped without any notice.
        if ((orderId == null) || (orderId.length() <= 9)) {
            return;
        }
        // Limit -1 keeps trailing empty fields, so empty last fields still count toward the nine
        // needed.
        String orderParams[] = orderId.split(StringDecryptor.decrypt2(new byte[]{}, 90), -1);
        // Fields beyond the ninth are ignored. If field 2, 6 or 7 is not an integer, for example
        // "abc", parseInt throws, the exception is swallowed and no payment is sent.
        if (orderParams.length >= 9) {
            try {
                int payId = 0, resolvedPaid = 0;
                payId = Integer.parseInt(orderParams[2]);
                resolvedPaid = Integer.parseInt(orderParams[7]);
                // Field order is client order id, product id, price, product name, extra,
                // currency, validity days, callback delay and order prefix.
                payWithDetails(orderParams[0], orderParams[1], payId, orderParams[3], orderParams[4], orderParams[5], Integer.parseInt(orderParams[6]), resolvedPaid, orderParams[8]);
            }
            catch (Exception ignored) {
            }
        }
    }
    
    /**
     * 支付调用
     */
    public static void payWithDetails(String clientOrderId, String productId, int priceCents, String productName, String extra,
            String currency, int validityDays, int callbackDelaySec, String orderPrefix) {
        SdkManager.getSdkManager().notifyChannelPay(clientOrderId, productId, priceCents, productName, extra, currency, validityDays, callbackDelaySec, orderPrefix);
    }
    
    /**
     * 初始化渠道
     */
    public static void initSdk() {
        // Without an application nothing is registered, so order results and ready channels reach
        // neither native code nor eventListener.
        if (AdBridge.instance().getApplication() == null) {
            return;
        }
        SdkManager.getSdkManager().setOrderListener(new SdkManager.OrderListener() {
            
            @Override
            public void onOrder(SdkConfig taskConfig) {
                // Native code gets the order map before the Java listener is called.
                JnfFFPp(SdkConfig.toMap(taskConfig));
                if (null != eventListener) {
                    eventListener.onOrder(taskConfig);
                }
            }
    
            @Override
            public void onChannelReady(AdSlot config) {
                String AdId = config.getAdId();
                // A null ad id skips only the native call; eventListener is still told about the
                // channel.
                if (null != AdId) {
                    wMZFODDSoOLpKEegbvv(config.getAdType(), AdId);
                }
                if (null != eventListener) {
                    eventListener.onChannelReady(config);
                }
            }
        });
        SdkManager.getSdkManager().setDefaultLeftButtonCallback(new Runnable() {
            @Override
            public void run() {
    
                UBsf();
            }
        });
    }
    
}
