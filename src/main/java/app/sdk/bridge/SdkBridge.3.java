package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;
import com.bridge.TrackingBridge;
import app.common.utils.KeyValueStore;
import com.reyun.tracking.utils.az;
import com.autopos.AutoPosition;
import com.lanmezo.analytics.AnalyticsDispatcher;
import com.sytalix.NativeBridge;
import ad.sdk.manager.AdManager;
import ad.sdk.manager.AdManager2;
import ad.sdk.manager.AdItem;
import ad.sdk.model.AdInfo;
import ads.bridge.AdBridge;
import app.common.utils.FileUtils;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.idcard.ReportClient;
import app.idcard.NoticeDialog;
import app.ui.dialog.OrderPayManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver, BackgroundExecutor {


    public int bannerCount = 0;
    private boolean isOpenBanner;
    private Map<String, Object> natMap = new HashMap<>();

    public interface ExitCallback {
        void onExit();
    }

    private ExitCallback exitCallBack = null;

    public void TjPayCharge(HashMap<String, String> payType, String signType, int amount,
                                String callback, int money) {

        HashMap params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 17), az.kiln());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 14), az.CZoRunbW());

        params.put(StringDecryptor.decrypt2(new byte[]{}, 204), payType.get(XorDecoder.decode(new byte[]{}, 252)));
        params.put(XorDecoder.decode(new byte[]{}, 21), payType.get(StringDecryptor.decrypt2(new byte[]{}, 149)));

        params.put(XorDecoder.decode(new byte[]{}, 94), payType.get(XorDecoder.decode(new byte[]{}, 146)));
        params.put(XorDecoder.decode(new byte[]{}, 155), payType.get(StringDecryptor.decrypt2(new byte[]{}, 102)));
        params.put(XorDecoder.decode(new byte[]{}, 188), "" + payType.get(XorDecoder.decode(new byte[]{}, 64)));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 215), "" + payType.get(XorDecoder.decode(new byte[]{}, 183)));
        params.put(XorDecoder.decode(new byte[]{}, 125), "" + payType.get(StringDecryptor.decrypt2(new byte[]{}, 64)));

        params.put(XorDecoder.decode(new byte[]{}, 66), "" + signType);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 82), "" + amount);
        params.put(XorDecoder.decode(new byte[]{}, 125), callback);

        params.put(StringDecryptor.decrypt2(new byte[]{}, 50), payType.get(StringDecryptor.decrypt2(new byte[]{}, 98)));
        params.put(XorDecoder.decode(new byte[]{}, 3), "" + money);


    String exParam = payType.get(StringDecryptor.decrypt2(new byte[]{}, 214));
        if(exParam != null && exParam.length() > 0){
            try {
                params.putAll(FileUtils.parseMap(exParam));
            } catch (Exception ex){
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 184), XorDecoder.decode(new byte[]{}, 112) + ex.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 75), params);
    }

    public int authState() {
        String authCode = KeyValueStore.getValue(XorDecoder.decode(new byte[]{}, 85));
        if (!TextUtils.isEmpty(authCode)) {
            if (authCode.equals(XorDecoder.decode(new byte[]{}, 45))) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    public void certification(String realname, String id) {
        try {
            ReportClient reportClient = ReportClient.getInstance();
            if (reportClient != null) {
                reportClient.requestRemote(realname, id, new ReportClient.SendCallback() {
                    @Override
                    public void onSend(String result, int delay) {
                        EventBus.getDefault().post(new StatusEvent(24, result));
                    }
                });
            } else {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 218), StringDecryptor.decrypt2(new byte[]{}, 84));
            }
        } catch (Throwable e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 58), StringDecryptor.decrypt2(new byte[]{}, 96));
        }
    }

    public void applicationExit() {
        Activity activity = AdManager2.getManager().getCurrentActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 143));
        if (Build.VERSION.SDK_INT >= 21) {// 兼容5.0及其以上版本
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 17), XorDecoder.decode(new byte[]{}, 115) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
        if (null != exitCallBack) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }

    public void buy(String itemName, int amount, double price) {
        AnalyticsDispatcher.getInstance().buy(itemName, amount, price);
    }
    public void checkOrderId(String orderId) {
        OrderPayManager.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String tradeNumber) {
        return OrderPayManager.getInstance().consumeOrderLocked(tradeNumber);
    }

    // Calls a public method of this class by name via reflection; each param map holds a type and a value.
    public Object doMethod(String methodName, List<Map> params) {
        Integer pLength = params.size();
        Class[] methodArgs = new Class[0];
        Object[] p = new Object[0];
        try {
            if (pLength > 0) {
                methodArgs = new Class[pLength];
                p = new Object[pLength];
                for (int i = 0; i < pLength; i++) {
                    methodArgs[i] = (Class) params.get(i).get(XorDecoder.decode(new byte[]{}, 216));
                    p[i] = params.get(i).get(XorDecoder.decode(new byte[]{}, 247));
                }
            }
            Method method = getClass().getMethod(methodName, methodArgs);
            AppLog.info(XorDecoder.decode(new byte[]{}, 173), StringDecryptor.decrypt2(new byte[]{}, 70) + method.getName());
            return method.invoke(this, p);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void downloadApp(String url) {
        AdBridge.instance().loadAd(url);
    }

    public void exposure(String adType, String url) {
        TrackingBridge.trackExposure(adType, url);
    }

    public void bonus(double amount, int goldCoins) {
        AnalyticsDispatcher.getInstance().bonus(amount, goldCoins);
    }

    public void cashMoney(int money, String phone, String wxPhone, float debitBalance, int cashId) {
        NativeBridge.recordCashOut(money, phone, wxPhone, debitBalance, cashId);
    }

    /**
     * 游戏完成某个levelId关卡
     */
    public void finishLevel(String levelId, String score) {
        AnalyticsDispatcher.getInstance().finishLevel(levelId, score);
    }

    public void failLevel(String levelId, String score) {
        AnalyticsDispatcher.getInstance().failLevel(levelId, score);
    }

    public void gameHolidays() {
        try {
            NoticeDialog noticeDialog = NoticeDialog.getInstance();
            Log.v(StringDecryptor.decrypt2(new byte[]{}, 45), StringDecryptor.decrypt2(new byte[]{}, 17));
            if (noticeDialog != null) {
                noticeDialog.show();
            } else {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 105));
            }
        } catch (Throwable e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 145), XorDecoder.decode(new byte[]{}, 198));
        }
    }

    public void gameSystemBind(String evtName, String evtType, String evtId, String channel, String ext, int amounts) {
        AdBridge.instance().reportCustomEvent(evtName, evtType, evtId, channel, ext, amounts);
    }
    public void closeAd(String type) {

        if(type.equals(StringDecryptor.decrypt2(new byte[]{}, 38))){
            isOpenBanner = false;
        }
        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 246), XorDecoder.decode(new byte[]{}, 139)+isOpenBanner);
        AdManager.getInstance().reportAdShown(type);
        if(type.equals(StringDecryptor.decrypt2(new byte[]{}, 178)) || type.equals(XorDecoder.decode(new byte[]{}, 123))){
            bannerCount = 0;
            mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String slotId) {
        AutoPosition.closeAutoPosition(slotId);
    }
    public void closeMSGAD(String adId){
        if(natMap != null && !natMap.isEmpty()){
            final AdInfo nativeData=(AdInfo) natMap.get(adId);
            if(nativeData!=null) {
                final AdItem item = nativeData.getAdItem();
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().trackAdClick(item);
                    }
                });
            }
        }
    }

    public void closeAccount() {
        AdBridge.instance().showPrivacy();
    }

}
