package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.reyun.tracking.utils.az;
import com.lanmezo.analytics.PadNX;
import app.log.AppLog;
import app.common.utils.FileUtils;
import ads.bridge.AdBridge;
import app.ui.dialog.ConfigManager;
import app.ui.dialog.OrderPayManager;
import app.callback.ResultCallback;
import app.update.info.UpdateConfig;
import app.update.info.UpdateInfo;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import java.util.HashMap;

/**
 * SdkBridge - 统计事件上报。
 */
public class SdkBridge implements LifecycleObserver, BackgroundExecutor {

    public Context context;

    // ===== 充值结果通知 =====
    public void TJChargeResult(String orderId) {
        if (ConfigManager.getInstance().shouldRetry()) {
            ConfigManager.getInstance().fetchConfigItem(orderId, new ResultCallback() {
                @Override
                public void onResult(UpdateConfig cfg, UpdateInfo info) {
                    AppLog.log(StringDecryptor.decrypt(new byte[]{}, 229), StringDecryptor.decrypt(new byte[]{}, 154) + cfg.toString());
                    AppLog.log(XorDecoder.decode(new byte[]{}, 55), StringDecryptor.decrypt(new byte[]{}, 77) + info.toString());
                }
            });
        }
        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 14), XorDecoder.decode(new byte[]{}, 192) + orderId);
        String path = StringDecryptor.decrypt(new byte[]{}, 20);
        String cache = FileUtils.readText(path, StringDecryptor.decrypt(new byte[]{}, 183), "");
        // 已记录过的订单不再重复上报
        if (cache.contains(orderId)) {
            AppLog.log(XorDecoder.decode(new byte[]{}, 163), XorDecoder.decode(new byte[]{}, 240) + orderId);
            return;
        }
        cache += orderId;
        FileUtils.writeText(StringDecryptor.decrypt(new byte[]{}, 253), XorDecoder.decode(new byte[]{}, 31), cache);
        AppLog.log(XorDecoder.decode(new byte[]{}, 149), StringDecryptor.decrypt(new byte[]{}, 109) + cache);
        HashMap paramsMap = OrderPayManager.getInstance().getPayGiftParam(orderId, true);
        if (paramsMap == null || paramsMap.isEmpty()) {
            AppLog.log(XorDecoder.decode(new byte[]{}, 176), XorDecoder.decode(new byte[]{}, 69) + orderId);
            HashMap<String, String> eventData = new HashMap<>();
            eventData.put(XorDecoder.decode(new byte[]{}, 165), orderId);
            PadNX.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[]{}, 131), eventData);
        } else {
            HashMap eventData = new HashMap();
            eventData.put(XorDecoder.decode(new byte[]{}, 216), az.kiln());
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 96), az.CZoRunbW());
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 198), paramsMap.get(XorDecoder.decode(new byte[]{}, 39)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 214), paramsMap.get(StringDecryptor.decrypt(new byte[]{}, 41)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 237), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 209)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 222), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 175)));
            eventData.put(XorDecoder.decode(new byte[]{}, 156), paramsMap.get(StringDecryptor.decrypt(new byte[]{}, 91)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 253), paramsMap.get(XorDecoder.decode(new byte[]{}, 33)));
            eventData.put(XorDecoder.decode(new byte[]{}, 113), paramsMap.get(XorDecoder.decode(new byte[]{}, 67)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 73), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 247)));
            eventData.put(XorDecoder.decode(new byte[]{}, 33), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 16)));
            String billInfoStr = (String) paramsMap.get(StringDecryptor.decrypt(new byte[]{}, 140));
            if (billInfoStr != null && billInfoStr.length() > 0) {
                try {
                    eventData.putAll(FileUtils.parseJsonMap(billInfoStr));
                } catch (Exception e) {
                    AppLog.log(XorDecoder.decode(new byte[]{}, 140), StringDecryptor.decrypt(new byte[]{}, 21) + e.toString());
                }
            }
            PadNX.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt(new byte[]{}, 5), eventData);
        }
    }

    // ===== 自定义事件 =====
    public void TJCustomEvent(String eventName) {
        PadNX.getInstance().event(context, eventName);
    }

    // ===== 事件值追踪 =====
    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        PadNX.getInstance().eventValue(context, eventId, params, value);
    }

    // ===== 支付 =====
    public void TJPay(double orderId, double amount, int coins) {
        PadNX.getInstance().pay(orderId, amount, coins);
    }

    // ===== 支付购买 =====
    public void TJPayAndBuy(double amount, String currency, int coins, double orderId, int payment) {
        PadNX.getInstance().pay(amount, currency, coins, orderId, payment);
    }

    // ===== 支付结果 =====
    public void TJPayResult(String orderId, int payType, String productId, int currency, String platform, int result, String reason, String amount, int coins, String extra1, String extra2, int extra3) {
        HashMap eventData = new HashMap<>();
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 94), az.kiln());
        eventData.put(XorDecoder.decode(new byte[]{}, 2), az.CZoRunbW());
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 142), orderId);
        eventData.put(XorDecoder.decode(new byte[]{}, 30), "" + payType);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 73), productId);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 141), platform);
        eventData.put(XorDecoder.decode(new byte[]{}, 238), "" + currency);
        eventData.put(XorDecoder.decode(new byte[]{}, 187), "" + result);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 15), "" + reason);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 182), "" + amount);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 19), "" + coins);
        eventData.put(XorDecoder.decode(new byte[]{}, 30), extra1);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 68), extra2);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 173), "" + extra3);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 73), "" + orderId);
        PadNX.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[]{}, 250), eventData);
    }

}
