package app.sdk.bridge;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import androidx.lifecycle.LifecycleObserver;

import com.adpos.AdPositionConfig;
import com.cash.CashBridge;
import com.invite.NativeBridge;
import com.reyun.tracking.utils.az;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ad.sdk.manager.NativeAdRegistry;
import ad.sdk.model.AdInfo;
import app.base.sdk.common.display.DensityUtil;
import app.sdk.core.common.handler.AdEventHub;
import app.sdk.core.common.handler.api.ChannelAdManager;
import app.sdk.core.common.handler.api.ChannelPushInit;
import app.sdk.core.common.handler.api.IntegralActivityHandler;
import app.sdk.core.common.handler.api.NewIntegralHandler;
import callback.vivo.ErrorListener;
import app.common.utils.AssetUtils;
import app.common.utils.ConfigReader;
import app.common.utils.KeyValueStore;
import app.common.utils.NetIpCityInfo;
import app.manifest.xml.SplashManager;
import ads.bridge.AdBridge;
import app.log.upload.ReportUploader;
import app.sdk.pay.fee.FeeInfo;
import app.ui.dialog.OrderPayManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

// Exposes SDK data and actions to the game.
@SuppressWarnings("unused")
public class SdkBridge implements LifecycleObserver, BackgroundExecutor {

    public Context context;

    public boolean keyEnabled = false;
    public String sceneName;
    public String nodeInfo;

    public boolean isRedPacketModuleExist =false;


    private Map<String, Object> natMap = new HashMap<>();

    private NoticeConfigListener noticeConfigListener = null;
    private HashMap<String, String> mDeeplinkParams;


    // Callback used to report the notice-config fetch result back to the host.
    public interface NoticeConfigListener {
        void onNoticeConfigResult(boolean ok, String body);

        void onFailure(boolean hasData, String body);
    }

    public void getAccountLevel() {
        AdEventHub.accountBridge.setErrorListener(new ErrorListener() {

            @Override
            public void onError(String error) {
                EventBus.getDefault().post(new StatusEvent(28,error));
            }
        });

    }

    public int getMarketType() {
        return OrderPayManager.getInstance().getMarketType();
    }

    // Submits login / account info to the SDK.
    public void gameSystemLogin(
            int loginType,
            String openId,
            String accessToken,
            String nickName,
            String avatarUrl,
            int level,
            int vipLevel,
            int gender,
            int age,
            HashMap<String, String> extInfo,
            String deviceInfo,
            String activityId,
            String signature) {

        String extString;
        if (extInfo != null) {
            extString = new JSONObject(extInfo).toString()
                    .replace(StringDecryptor.decrypt2(new byte[]{}, 210),
                            XorDecoder.decode(new byte[]{}, 222));
        } else {
            extString = "";
        }

        if (SplashManager.getInstance().isCacheOnly()) {
            deviceInfo=KeyValueStore.getString(XorDecoder.decode(new byte[]{}, 92), "");
        }
        AdBridge.instance().initWithParams(
                loginType,
                openId,
                accessToken,
                nickName,
                avatarUrl,
                level,
                vipLevel,
                gender,
                age,
                extString,
                deviceInfo,
                activityId,
                signature);
    }

    // Forwards a game system report to the SDK.
    public void gameSystemReport(
            int slotId,
            String itemName,
            int noticeId,
            int usedItemId,
            int usedItemCount,
            HashMap<String, String> extInfo,
            String paymentBody,
            String sessionId) {

        String extString = extInfo != null ? new JSONObject(extInfo).toString()
                .replace(XorDecoder.decode(new byte[]{}, 19),
                        StringDecryptor.decrypt2(new byte[]{}, 149)) : "";

        String safeBody = paymentBody != ""
                ? paymentBody.replace(StringDecryptor.decrypt2(new byte[]{}, 218),
                XorDecoder.decode(new byte[]{}, 6)) : paymentBody;

        String safeSession = sessionId != ""
                ? sessionId.replace(StringDecryptor.decrypt2(new byte[]{}, 32),
                XorDecoder.decode(new byte[]{}, 222)) : sessionId;

                AdBridge.instance().configureAd(
                slotId,
                itemName,
                noticeId,
                usedItemId,
                usedItemCount,
                extString,
                safeBody,
                safeSession);
    }

    public int getNetState() {
        return az.FpOxqKKrlfNCeAf();
    }


    public String getAdPositionParam(String slotGroup,String positionId) {
        return AdPositionConfig.getPositionParam(slotGroup,positionId) ;
    }

    public String getPrjid() {
        return az.CZoRunbW();
    }

    public String getAppid() {
        return az.kiln();
    }

    public String getAppKey() {
        return az.tkficKWrvKQDlQ();
    }

    public String getAndroidId() {
        return az.HXwuwy();
    }

    public String getImsi() {
        return az.RhOYlFZQmbreq();
    }

    public String getImei() {
        return az.WyPsBK();
    }

    public String getChannel() {
        String str_channel = az.sSAOBCyGjRVSfx();
        if (str_channel.contains(StringDecryptor.decrypt2(new byte[]{}, 40))) {
            str_channel = StringDecryptor.decrypt2(new byte[]{}, 203);
        }
        return str_channel;
    }
    public String getLaunchOption() {
        if (mDeeplinkParams == null) {
            return "";
        }
        return  new JSONObject(mDeeplinkParams).toString();
    }

    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    public int getBannerHeight(String slotId) {

        String channelName = AdPositionConfig.resolveAdId(slotId, 0, 0, 0, 0, 0);
        if (channelName == null || channelName.length() <= 0) {
            channelName = AdPositionConfig.resolveAdId(slotId, 0, 0, 0, 0, 1);
        }

        if (channelName == null || channelName.length() <= 0) {
            return 0;
        }

        AdItem item = AdManager2.getManager().findAdById(channelName);
        if (item == null) {
            return 0;
        }
        int adType = item.getStyle();

        switch (adType) {
            case 1:
                return DensityUtil.dpToPx(AdBridge.instance().getContext(), 80.0F);
            case 2:
                return DensityUtil.dpToPx(AdBridge.instance().getContext(), 100.0F);
            case 3:
                return DensityUtil.dpToPx(AdBridge.instance().getContext(), 120.0F);
            case 4:
                return DensityUtil.dpToPx(AdBridge.instance().getContext(), 150.0F);
        }

        return DensityUtil.dpToPx(AdBridge.instance().getContext(), 50.0F);

    }

    public String getPkgName() {
        return az.AZMQ();
    }

    public String getAppName() {
        return az.mIRqBkeubZdjYjH();
    }

    public void getChatList() {
        if (isRedPacketModuleExist){
            AdEventHub.redPacketHandler.openChatList();
        }
    }
     public void getHbGroupMsg(int hbGroup,String hbUnionId) {
         if (isRedPacketModuleExist){
             AdEventHub.redPacketHandler.sendHbGroupMsg(hbGroup, hbUnionId);
         }
    }

    public void getInviteInfo() {
        NativeBridge.requestInviteInfo();
    }
    public void getInviteDevoteList(int i,int size) {
        NativeBridge.requestDevoteList(i,size);
    }
    public void getInviteDrawList(int i,int size) {
        NativeBridge.requestDrawList(i,size);
    }
    public void getBlackConfig(String str) {
        AdBridge.instance().sendLog(str);
    }

    public  String getAutoNodeInfo(){
        return nodeInfo;
    };
    public  String  getAutoSceneName(){
        return sceneName;
    }

    public void getNodeInfo() {
        StatusEvent statusEvent=new StatusEvent(18);
        EventBus.getDefault().post(statusEvent);
    }

    public int getCurBatteryLev() {
        return az.pChbLjAfZmvATd();
    }

    public int getIsHarmonyOs() {
        return az.VIWSjvymbuAlTMyZZ();
    }

    public long getElapsedRealtime() {
        return az.cwsc();
    }

    public String getBuyChannel() {
        return az.JRrvjgW();
    }

    public String getBuyUserId() {
        return az.sMLPrft();
    }

    public String getIp() {
        return NetIpCityInfo.getInstance().getIp();
    }

    public String getCity() {
        return NetIpCityInfo.getInstance().getCity();
    }

    public  void getDhmInfo(String str){
      ReportUploader.reportEvent(str);
    };
    public String getCustomSwitch(String key) {
        return KeyValueStore.getValue(key);
    }

    public boolean getAuditSwitch() {
        String value = KeyValueStore.getValue(XorDecoder.decode(new byte[]{}, 204));
        if (!TextUtils.isEmpty(value)) {
            return value.equals(XorDecoder.decode(new byte[]{}, 241));
        }
        return false;
    }

    public boolean getKeyEnable() {
        return keyEnabled;
    }

    public int getChargeStatus() {
        return az.MUkWJcnNWmbryTHOjGy();
    }

    public int getMusicVolume() {
        return az.kHcA();
    }


    public String getOaid() {
        return az.FnAlfqXY();
    }

    public void getCashConfig() {
                CashBridge.requestCashConfig();
    }

    public String getOpenGLVersion() {
        return ((ActivityManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 93)))
                .getDeviceConfigurationInfo().getGlEsVersion();
    }


    public void getLoginNoticeConfig(NoticeConfigListener listener) {
        noticeConfigListener = listener;
        AdBridge.instance().closeAd();
    }
    public void getGameNoticeConfig() {
        AdBridge.instance().clearCache();
    }

    public String getLsn() {
        return az.eZjbnWVDNdxToZCxQ();
    }

    public void getQuestionWinConfig() {
        ChannelPushInit questionHandler = AdEventHub.questionHandler;
        if (questionHandler != null) {
            questionHandler.openWinConfig();
        }
    }

    public int getQuestionResState() {
        ChannelPushInit questionHandler = AdEventHub.questionHandler;
        if (questionHandler != null) {
            return questionHandler.getResState();
        }
        return 3;
    }

    public void getIntegralData() {
        IntegralActivityHandler integralHandler = AdEventHub.integralHandler;
        if (integralHandler != null) {
            integralHandler.fetchIntegral();
        }
    }

    public void getLostOrderData() {
        NewIntegralHandler lostHandler = AdEventHub.lostOrderHandler;
        if (lostHandler != null) {
            lostHandler.fetchLostOrders();
        }
    }

    public void getLostOrderDataV3() {
        ChannelAdManager channelAdManager = AdEventHub.channelAdManager;
        if (channelAdManager != null) {
            channelAdManager.fetchLostOrders();
        }
    }

    public void getOrderData(String payload) {
        NewIntegralHandler lostHandler = AdEventHub.lostOrderHandler;
        if (lostHandler != null) {
            lostHandler.pushOrderData(payload);
        }
    }

    public void getOrderDataV3(String payload) {
        ChannelAdManager channelAdManager = AdEventHub.channelAdManager;
        if (channelAdManager != null) {
            channelAdManager.pushOrderData(payload);
        }
    }

    public void getProdouctData() {
        NewIntegralHandler lostHandler = AdEventHub.lostOrderHandler;
        if (lostHandler != null) {
            lostHandler.pushProductData();
        }
    }

    public void getProdouctDataV3() {
        ChannelAdManager channelAdManager = AdEventHub.channelAdManager;
        if (channelAdManager != null) {
            channelAdManager.pushProductData();
        }
    }
    public void getMailConfig(String noticeUrl) {
        AdBridge.instance().setChannel(noticeUrl);
    }
    public String getDnid() {
        return az.NhKnpDwv();
    }

    public int getHideAdFlag() {
        return ConfigReader.readInt(XorDecoder.decode(new byte[]{}, 6),
                StringDecryptor.decrypt2(new byte[]{}, 15), 0);
    }

    public String getAssetsFileData(String fileName) {
        return AssetUtils.readAssetFile(fileName, AdBridge.instance().getContext());
    }

    public String getConfigValue(String key) {
        return AdBridge.instance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return SplashManager.getInstance().getConfigOrEmpty(key);
    }

    public boolean getConsumeOrderSwitch() {
        return !SplashManager.getInstance()
                .getConfigOrEmpty(StringDecryptor.decrypt2(new byte[]{}, 151))
                .equals(StringDecryptor.decrypt2(new byte[]{}, 154));
    }

    public String getDefaultFeeInfo() {
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            return defaultFeeInfo.toJsonString();
        }
        return "";
    }

    public String getDefaultFeeItem(int itemId) {
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            FeeInfo.FeeItem feeItem = defaultFeeInfo.findItemById(itemId);
            if (feeItem != null) {
                return feeItem.toJsonString();
            }
        }
        return "";
    }

    public int getDefaultPayType() {
        return OrderPayManager.getInstance().getDefaultPayType();
    }

    public String getFeeInfoByType(int payType) {
        FeeInfo feeInfo = OrderPayManager.getInstance().getFeeInfo(payType);
        if (feeInfo != null) {
            return feeInfo.toJsonString();
        }
        return "";
    }

    public String getFeeItemByTypeAndId(int payType, int itemId) {
        FeeInfo feeInfo = OrderPayManager.getInstance().getFeeInfo(payType);
        if (feeInfo != null) {
            FeeInfo.FeeItem feeItem = feeInfo.findItemById(itemId);
            if (feeItem != null) {
                return feeItem.toJsonString();
            }
        }
        return "";
    }

    // Returns the native ad's data as JSON and keeps the ad in natMap.
    public String getNativeData(String adPlaceId) {
        Map map = new HashMap<>();
        AdInfo result = NativeAdRegistry.shared().getEmbeddedAd(adPlaceId);
        if (result != null) {
            AdItem natAd = result.getAdItem();
            map.put(XorDecoder.decode(new byte[]{}, 193), natAd.getClickUrl());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 135), result.getAdType());
            map.put(StringDecryptor.decrypt2(new byte[]{}, 247), result.getAdState());
            map.put(XorDecoder.decode(new byte[]{}, 23), result.getAdTime());
            JSONObject object = new JSONObject(map);
            natMap.put(adPlaceId, result);
            return object.toString();
        }
        return "";
    }
}
