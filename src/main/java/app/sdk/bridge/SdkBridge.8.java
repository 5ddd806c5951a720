package app.sdk.bridge;

import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;
import com.torletor.agent.SocialManager;
import app.common.utils.KeyValueStore;
import com.pvp.PvpService;
import com.adtools.AdUtils;
import com.lanmezo.analytics.AnalyticsDispatcher;
import com.sytalix.NativeBridge;
import ad.sdk.manager.AdManager;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.AdInfo;
import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import app.dispatch.event.AdEventHub;
import app.dispatch.event.handlers.AppInitializer;
import app.dispatch.event.handlers.IntegralActivityHandler;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.ui.dialog.ConfigManager;
import app.ui.dialog.OrderPayManager;
import ads.bridge.AdBridge;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.HashMap;

public class SdkBridge implements LifecycleObserver, PermissionRequester {

    public interface LoginCallback {
        void onResult(boolean success, String result);
    }

    public void openWxCustomer(String kfid, String url, final LoginCallback callback) {
        SocialManager.getInstance().openWxCustomer(kfid, url, new EventDataCallback() {
            @Override
            public void onEventData(EventData2 data) {
                if (callback != null && data != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String fileName = StringDecryptor.decrypt2(new byte[]{}, 209);
                        int code = data.getCode();
                        jsonObject.put(fileName, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppLog.info(XorDecoder.decode(new byte[]{}, 255), StringDecryptor.decrypt2(new byte[]{}, 227) + jsonObject.toString());
                    callback.onResult(true, jsonObject.toString());
                }
            }
        });
    }

    public void openYsAd(String adId, int width, int height, int position) {
        Log.i(XorDecoder.decode(new byte[]{}, 45), XorDecoder.decode(new byte[]{}, 233) + adId);
        TaskScheduler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean isShow = AdManager.getInstance().requestAd(adId, width, height, position);
                EventBus.getDefault().post(new StatusEvent(20, isShow, adId));
                SdkBridge.this.mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void openYsAdLimitSize(String adId, final int width, final int height, final int offsetX, final int offsetY, final int gravity) {
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 64), XorDecoder.decode(new byte[]{}, 83) + adId + StringDecryptor.decrypt2(new byte[]{}, 189) + width + StringDecryptor.decrypt2(new byte[]{}, 216) + height + XorDecoder.decode(new byte[]{}, 168) + offsetX + StringDecryptor.decrypt2(new byte[]{}, 58) + offsetY + StringDecryptor.decrypt2(new byte[]{}, 125) + gravity);
        AdInfo info = AdManager2.getManager().requestAd(adId);
        if (AdUtils.needsClose(adId) && info != null) {
            closeAd(adId);
        }
        if (info != null) {
            // offsetX is only applied when gravity is at least 1
            boolean isShow = gravity >= 1 ? AdManager.getInstance().requestAdWithParams(adId, width, height, offsetX, offsetY) : AdManager.getInstance().requestAdWithParams(adId, width, height, 0, offsetY);
            EventBus.getDefault().post(new StatusEvent(20, isShow, adId));
            this.mHandler.sendEmptyMessage(0);
            return;
        }
        String adType = AdUtils.getAdType(adId);
        if (XorDecoder.decode(new byte[]{}, 216).equals(adType) || XorDecoder.decode(new byte[]{}, 134).equals(adType) || adId.equals(StringDecryptor.decrypt2(new byte[]{}, 54))) {
            boolean isShow2 = AdManager.getInstance().requestAdWithParams(adId, width, height, offsetX, offsetY);
            EventBus.getDefault().post(new StatusEvent(20, isShow2, adId));
            this.mHandler.sendEmptyMessage(0);
            return;
        }
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 121), XorDecoder.decode(new byte[]{}, 63) + AdUtils.getAdType(adId));
    }

    public void orderPay(int activityId) {
        OrderPayManager.getInstance().orderPay(activityId);
    }

    public void orderPayWithType(int type, int gold, int activityId, String poolId) {
        OrderPayManager.getInstance().orderPay(type, gold, activityId, poolId);
    }

    public void profileSignIn(String provider, String user) {
        AnalyticsDispatcher.getInstance().profileSignIn(provider, user);
    }

    public void profileSignOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    public void pullLaunchAppList(String event) {
        AppInitializer appInitializer = AdEventHub.appInitializer;
        if (appInitializer != null) {
            appInitializer.pullAppList(event);
        }
    }

    public void pvpAdReport(int score) {
        PvpService.reportPvpAd(score);
    }

    public void pvpBindWX(String openId, String unionId, String encryptedWxInfo) {
        PvpService.bindWx(openId, unionId, encryptedWxInfo);
    }

    public void pvpGameStart(String gameId) {
        PvpService.startGame(gameId);
    }

    public void pvpLogin(String pvpVersion, String openId, String encryptedData) {
        PvpService.login(pvpVersion, openId, encryptedData);
    }

    public void pvpReceiveAward(String orderId) {
        PvpService.receiveAward(orderId);
    }

    public void pvpTicketReport(int gameId, int rank) {
        PvpService.reportTicket(gameId, rank);
    }

    public void pvpWithDraw(String openId) {
        PvpService.withDraw(openId);
    }

    public void pvpWithDrawList(int pvpStartTime, int pvpTimeout) {
        PvpService.withDrawList(pvpStartTime, pvpTimeout);
    }

    public boolean redeemEnable() {
        boolean state = false;
        if (AdEventHub.integralHandler != null) {
            String checkValuea = KeyValueStore.getValue(StringDecryptor.decrypt2(new byte[]{}, 246));
            if (!TextUtils.isEmpty(checkValuea)) {
                state = checkValuea.equals(XorDecoder.decode(new byte[]{}, 28));
            }
        }
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 248), XorDecoder.decode(new byte[]{}, 223) + state);
        return state;
    }

    public void replenishmentPayOrder() {
        AppLog.info(XorDecoder.decode(new byte[]{}, 154), XorDecoder.decode(new byte[]{}, 49));
        ConfigManager.getInstance().retryOrFetch();
    }

    public void reportAbTestAction(String action) {
        String nameValuea = AdBridge.instance().getDeviceParam(action);
        AppLog.info(XorDecoder.decode(new byte[]{}, 163), StringDecryptor.decrypt2(new byte[]{}, 15) + nameValuea);
        if (nameValuea != null && !nameValuea.isEmpty()) {
            HashMap<String, Object> everyidMap = new HashMap<>();
            everyidMap.put(StringDecryptor.decrypt2(new byte[]{}, 115), nameValuea);
            AnalyticsDispatcher.getInstance().trackCommonParameter(everyidMap);
        }
    }

    public void reportBalance(int activityId, int type) {
        NativeBridge.updateBalance(activityId, type);
    }

    public void reportIntegral(String eventId) {
        IntegralActivityHandler integralActivityHandler = AdEventHub.integralHandler;
        if (integralActivityHandler != null) {
            integralActivityHandler.reportIntegral(eventId);
        }
    }

}
