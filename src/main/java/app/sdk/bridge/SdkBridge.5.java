package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;

import com.invite.InviteBridge;
import com.bridge.TrackingBridge;
import com.torletor.agent.SocialManager;
import com.reyun.tracking.utils.az;
import com.adswitch.AdSwitch;
import com.signature.SignatureUtil;
import com.adkit.slot.AdSlot;

import ad.sdk.manager.AdManager;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.common.utils.FileUtils;
import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.common.utils.PermissionUtils;
import ads.bridge.AdBridge;
import ads.bridge.RequestOptions;
import ads.bridge.SdkLauncher;
import app.manifest.xml.SplashManager;
import app.dispatch.hub.AdEventHub;
import app.dispatch.hub.handle.QbHandle;
import app.dispatch.hub.handle.SizeInfo;
import app.dispatch.hub.handle.VersionHandle;
import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import app.idcard.IdCardValidator;
import app.sdk.pay.fee.FeeInfo;
import app.ui.dialog.OrderPayManager;
import app.ui.dialog.SdkConfig;
import app.ui.dialog.SdkManager;

import java.io.BufferedInputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, BackgroundExecutor {
    public Context context;
    private SdkConfig mPayParams;
    public boolean isInit;

    public boolean isRedPacketModuleExist = false;

    public interface LoginCallback {
        void onResult(boolean success, String data);
    }

    public String getRedPacketSwitch() {
        return KeyValueStore.getString(XorDecoder.decode( new byte[] {}, 0x7c));
    }
    public void getReportUserData() {
        AdBridge.instance().flushEvents();
    }

    public void getSceneName() {
        NetworkState event = new NetworkState(9);
        EventBus.getDefault().post(event);
    }

    public String getSignature() {
        AppLog.debug(XorDecoder.decode( new byte[] {}, 0xfd), StringDecryptor.decrypt2( new byte[] {}, 0xcf));
        try {
            String str = SignatureUtil.getSignature();
            AppLog.debug(StringDecryptor.decrypt2( new byte[] {}, 0x9f), XorDecoder.decode( new byte[] {}, 0x67) + str);
            return str;
        }
        catch (Exception e) {
            AppLog.debug(XorDecoder.decode( new byte[] {}, 0xb5), StringDecryptor.decrypt2( new byte[] {}, 0xcb) + e.toString());
        }
        return "";
    }

    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        byte[] b = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int read;
            do {
                read = bufferedInputStream.read(b);
                if (read > 0) {
                    sb.append(new String(b, 0, read));
                }
            } while (read >= 512);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public int getSurveyResState() {
        SizeInfo hVar = AdEventHub.SurveyManager;
        if (hVar != null){
            return hVar.getState();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        SizeInfo hVar = AdEventHub.SurveyManager;
        if (hVar != null) {
            hVar.fetchVersion();
        }
    }

    public void getSurveyWinConfig() {
        SizeInfo hVar = AdEventHub.SurveyManager;
        if (hVar != null) {
            hVar.loadWinConfig();
        }
    }

    public String getTasksActvitys() {
        return KeyValueStore.getString(StringDecryptor.decrypt2( new byte[] {}, 0x99), "");
    }

    public String getUnshippedOrderList() {
        return OrderPayManager.getInstance().getUnshippedOrderList();
    }
    public void getUnshippedOrderListInThread() {
        OrderPayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return TrackingBridge.fetchUpdateInfo();
    }

    public void getUserInfo(int bb, LoginCallback callback) {
        if (SplashManager.getInstance().isCacheOnly()) {
            String str = KeyValueStore.getString(StringDecryptor.decrypt2( new byte[] {}, 0xd8), "");
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecryptor.decrypt2( new byte[] {}, 0x19), str);
            if (callback != null) {
                callback.onResult(true, new JSONObject(hashMap).toString());
            }
        } else {
            SocialManager.getInstance().updateUserInfo(bb, new EventDataCallback() {
                @Override
                public void onEventData(EventData2 aVar) {
                    LoginCallback bVar = callback;
                    if (bVar != null) {
                        if (aVar != null) {
                            aVar.fillExtras(new HashMap<>());
                            throw null;
                        }
                        bVar.onResult(false, "");
                    }
                }
            });
        }
    }

    public void getUserSysInfo(String info) {
        if (isRedPacketModuleExist) {
            AdEventHub.pluginBridge.reportSysInfo(info);
        }
    }

    public void getWeChatInfo(int actionId) {
        if (isRedPacketModuleExist) {
            AdEventHub.pluginBridge.sendWeChatInfo(actionId);
        }
    }

    public String getUuid() {
        return az.CgOYhtUmpFIrne();
    }

    public void getVerForNet() {
        VersionHandle jVar = AdEventHub.versionHandle;
        if (jVar != null) {
            jVar.refreshVersion();
        }
    }

    public String getVerName() {
        return az.kQISFyUVLSED();
    }

    public int getVideoLimitOpenNum() {
        return AdSwitch.videoLimitOpenNum();
    }

    public String getWifiSSID() {
        return az.CurL();
    }

    public String getXyxConfigString() {
        return XyxConfig.getInstance().getConfigString();
    }

    public boolean grantedPermission(String s) {
        return PermissionUtils.isPermissionGranted(context, s);
    }

    public void hideUpdateWin() {
        TrackingBridge.markInitialized();
    }

    public boolean identityCardVerification(String id) {
        return IdCardValidator.validateIdNumber(id).equals(StringDecryptor.decrypt2( new byte[] {}, 0x37));
    }

    public void init() {
        if (!isInit) {
            isInit = true;
            // logging follows the app's debuggable flag
            boolean z = true;
            try {
                if (context.getApplicationInfo() == null ||
                        (context.getApplicationInfo().flags & 2) == 0) {
                    z = false;
                }
            } catch (Exception unused) {
            }
            AppLog.debug(StringDecryptor.decrypt2( new byte[] {}, 0xd5), StringDecryptor.decrypt2( new byte[] {}, 0xbf));
            az.rDzcuB();
            setIntegralCallBack();
            setAdCallback();
            setJniCallBack();
            setSurveyCallBack();
            setSurveyProductCallBack();
            RequestOptions.Builder aVar = new RequestOptions.Builder();
            aVar.disableCache();
            AppLog.info(XorDecoder.decode( new byte[] {}, 0xc7), XorDecoder.decode( new byte[] {}, 0xea) + z);
            aVar.setLogEnabled(z);
            aVar.disableCompress();
            SdkLauncher.initSdk(context, aVar.build());
            initPay();
            AdSwitch.setSdkReady(true);
            AdBridge.instance().startIfReady();
            initAppLaunch(context);
            initOppoPush(context);
            initVivoPush(context);
            startSplash();
            initQbSdk(context);
            initNotice();
        }
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public void initGameConfig(int i) {
        AdBridge.instance().setLogLevel(i);
    }

    public void initPay() {
        OrderPayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                SdkBridge.this.applicationExit();
            }
        });
        OrderPayManager.getInstance().setPayResultCallback(new SdkManager.OrderListener() {
            @Override
            public void onChannelReady(AdSlot adSlot) {
            }

            @Override
            public void onOrder(SdkConfig payParams) {
                int amountValue = payParams.getVersionCode();
                String orderId = payParams.getUsername();
                String userId = payParams.getUserId();
                SdkBridge.this.mPayParams = payParams;
                int errorCode = payParams.getErrorCode();
                if (errorCode != 0) {
                    if (errorCode != 1) {
                        if (errorCode == 2) {
                            SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                                    3, 0);
                            EventBus.getDefault().post(
                                    new NetworkState(11, XorDecoder.decode( new byte[] {}, 0x1b), amountValue, orderId, userId));
                            return;
                        }
                        return;
                    }
                    SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                            2, 0);
                    EventBus.getDefault().post(
                            new NetworkState(11, StringDecryptor.decrypt2( new byte[] {}, 0xb8), amountValue, orderId, userId));
                    return;
                }
                SdkBridge.this.reportPayResult(userId, payParams.getMode(), 1,
                        0);
                EventBus.getDefault().post(
                        new NetworkState(11, XorDecoder.decode( new byte[] {}, 8), amountValue, orderId, userId));
            }
        });
        SdkManager.getSdkManager().setOrderHandler(new SdkManager.OrderHandler() {
            @Override
            public void onOrder(SdkConfig payParams) {
                int amountValue = payParams.getVersionCode();
                String orderId = payParams.getUsername();
                String userId = payParams.getUserId();
                SdkBridge.this.mPayParams = payParams;
                int errorCode = payParams.getErrorCode();
                if (errorCode != 0) {
                    if (errorCode != 1) {
                        if (errorCode == 2) {
                            SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                                    3, 1);
                            EventBus.getDefault().post(
                                    new NetworkState(11, XorDecoder.decode( new byte[] {}, 0x16), amountValue, orderId, userId));
                            return;
                        }
                        return;
                    }
                    SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                            2, 1);
                    EventBus.getDefault().post(
                            new NetworkState(11, StringDecryptor.decrypt2( new byte[] {}, 0x17), amountValue, orderId, userId));
                    return;
                }
                SdkBridge.this.reportPayResult(userId, payParams.getMode(), 1,
                        1);
                String readText = FileUtils.readText(XorDecoder.decode( new byte[] {}, 0x25),
                        XorDecoder.decode( new byte[] {}, 0x3b), "");
                AppLog.info(XorDecoder.decode( new byte[] {}, 0x99), XorDecoder.decode( new byte[] {}, 0x90) + readText + XorDecoder.decode( new byte[] {}, 0x19) + userId);
                if (readText.contains(userId)) {
                    AppLog.info(StringDecryptor.decrypt2( new byte[] {}, 0x2d), XorDecoder.decode( new byte[] {}, 0xfe));
                    SdkBridge.this.TJChargeResult(userId);
                    return;
                }
                EventBus.getDefault().post(
                        new NetworkState(11, StringDecryptor.decrypt2( new byte[] {}, 0x9b), amountValue, orderId, userId));
            }
        });
        OrderPayManager.getInstance().setUnshippedCallback(new OrderPayManager.UnshippedCallback() {
            @Override
            public void onUnshipped(int i, String str) {
                EventBus.getDefault().post(new NetworkState(26, "" + i, str));
            }
        });
    }

    public void initQbSdk(Context context) {
        QbHandle qbHandle;
        qbHandle = AdEventHub.qbHandle;
        if (qbHandle != null) {
            qbHandle.init(context);
        }
    }

    public void inviteADReport(int i) {
        InviteBridge.adReport(i);
    }

    public void inviteBindWX(String s, String s1, String s2, String s3) {
        InviteBridge.bindWX(s, s1, s2, s3);
    }

    public void inviteGetRankInfo() {
        InviteBridge.getRankInfo();
    }

    public void inviteLogin() {
        InviteBridge.login();
    }

    public void invitePassReport(int i) {
        InviteBridge.passReport(i);
    }

    public void inviteShare() {
        InviteBridge.share();
    }

    public void inviteVisit() {
        InviteBridge.visit();
    }

    public void inviteWithDraw(int i, float f) {
        InviteBridge.withDraw(i, f);
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return AdSwitch.isAdOpenInLevel(adType, level);
    }

    public boolean isAdReady(String str) {
        if (str.equals(StringDecryptor.decrypt2( new byte[] {}, 0x95))) {
            return true;
        }
        return AdManager.getInstance().isAdAllowed(str);
    }

    public boolean isAdTypeExist(String adType) {
        return AdSwitch.hasAdType(adType);
    }

    public boolean isBillingPointExist(String feeId) {
        boolean z = false;
        try {
            Integer.valueOf(feeId);
        } catch (Exception e) {
            return z;
        }
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.findItemById(Integer.parseInt(feeId)) != null) {
            z = true;
        }
        return z;
    }

}
