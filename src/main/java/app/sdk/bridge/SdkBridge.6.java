package app.sdk.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.bridge.TrackingBridge;
import com.app.nativebridge.NativeBridge;
import com.torletor.agent.SocialManager;
import com.reyun.tracking.utils.az;
import com.dorronex.NativeLogger;
import com.lanmezo.analytics.AnalyticsDispatcher;
import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.text.codec.strings.StringDecoder;
import app.settings.SettingsManager;
import app.ui.dialog.ConfigManager;
import app.sdk.pay.fee.FeeInfo;
import app.ui.dialog.OrderPayManager;
import ad.sdk.manager.AdItem;
import ad.sdk.model.AdInfo;
import app.sdk.core.module.ads.AdEventHub;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver,PermissionRequester {

    public Context context;
    private Map<String, Object> natMap=new HashMap<>();
    public boolean isKey;
    public int keyTime=6;

    public boolean isRedPacketModuleExist=false;

    public boolean isExistModule(String name){
        if(name.contains(StringDecoder.decode(new byte[]{-89},157))){
            String[] split = name.split(StringDecryptor.decrypt(new byte[]{},136));
            String fileName=name.replaceAll(StringDecoder.decode(new byte[]{},161),StringDecryptor.decrypt(new byte[]{},114));
            String tfName;
            if(split.length==2){
                tfName = SettingsManager.getShared().readFlagged(split[0] + StringDecryptor.decrypt(new byte[]{},134) + split[1], false);
            }else{
                tfName = SettingsManager.getShared().readFlagged(split[0]+StringDecoder.decode(new byte[]{},149)+split[1]+ StringDecoder.decode(new byte[]{},145)+ split[2], true);
            }
            AppLog.info(StringDecryptor.decrypt(new byte[]{},145),fileName+ StringDecoder.decode(new byte[]{},219)+tfName);
            // a stored name that differs from the module name counts as present; otherwise the assets are searched
            if(!TextUtils.isEmpty(tfName) && !tfName.equals(fileName)){
                return true;
            }
            AssetManager assets = context.getAssets();
            try {
                String[] list = assets.list(StringDecryptor.decrypt(new byte[]{},88));
                if(list!=null && list.length>0){
                    boolean isChecked=false;
                    for(String assetName:list){
                        AppLog.info(StringDecoder.decode(new byte[]{},80),StringDecoder.decode(new byte[]{},149)+assetName);
                        if(assetName.contains(fileName)){
                            isChecked=true;
                        }
                    }
                    if(isChecked){
                        return true;
                    }
                    return false;
                }else{
                    return false;
                }
            }catch (IOException e){
                return false;
            }
        }
        return false;
    }

    public void kafkaReport(int error,String errorMsg){
        NativeLogger.logMessage(error,errorMsg);
    }

    public interface LoginCallback {
        void onResult(boolean success, String stringInfo);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        AppLog.info(StringDecryptor.decrypt(new byte[]{},102), StringDecryptor.decrypt(new byte[]{},188));
        if(AdEventHub.integralActivity!=null){
           AdEventHub.integralActivity.init();
        }else{
            AppLog.warn(StringDecryptor.decrypt(new byte[]{},178), StringDecryptor.decrypt(new byte[]{},53));
        }

        if(AdEventHub.newIntegral!=null){
            AdEventHub.newIntegral.init();
        }else{
            AppLog.warn(StringDecoder.decode(new byte[]{},189), StringDecoder.decode(new byte[]{},206));
        }

        if(AdEventHub.channelAds!=null){
            AdEventHub.channelAds.init();
        }else{
            AppLog.warn(StringDecoder.decode(new byte[]{},91), StringDecoder.decode(new byte[]{},26));
        }
        try {
            if (AdEventHub.PluginBridge != null) {
                AdEventHub.PluginBridge.init();
                isRedPacketModuleExist=true;
            }else{
                AppLog.warn(StringDecoder.decode(new byte[]{},253), StringDecryptor.decrypt(new byte[]{},189));
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        if(AdEventHub.channelPush!=null){
            AdEventHub.channelPush.init();
        }else{
            AppLog.warn(StringDecryptor.decrypt(new byte[]{},46), StringDecoder.decode(new byte[]{},55));
        }

        if(AdEventHub.SurveyManager!=null){
            AdEventHub.SurveyManager.init();
        }else{
            AppLog.warn(StringDecryptor.decrypt(new byte[]{},155), StringDecryptor.decrypt(new byte[]{},230));
        }


        if (mHandler != null ) {
            mHandler.sendEmptyMessageDelayed(3,1000L);
        }

        if(!TextUtils.isEmpty(az.JRrvjgW())){
            // the decoded value is not used
            StringDecryptor.decrypt(new byte[]{},62);
        }

    }

    public boolean isKey(){
        return isKey;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause(LifecycleOwner owner) {
        AppLog.info(StringDecoder.decode(new byte[]{},177), StringDecryptor.decrypt(new byte[]{},214));
        if(keyTime>0){
            if (mHandler!=null){
                mHandler.removeMessages(3);
            }
        }
        if (mHandler!=null){
            mHandler.removeMessages(0);
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        AppLog.info(StringDecryptor.decrypt(new byte[]{},68), StringDecoder.decode(new byte[]{},251));
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if(AdEventHub.integralActivity!=null){
            AdEventHub.integralActivity.cancel();
        }

        if (owner!=null){
            owner.getLifecycle().removeObserver(this);
        }
        if(AdEventHub.newIntegral!=null){
            AdEventHub.newIntegral.cancel();
        }

        if(AdEventHub.channelAds!=null){
            AdEventHub.channelAds.cancel();
        }

    }

    public void onPageStart(String pageName){
        AnalyticsDispatcher.getInstance().onPageStart(pageName);
    }

    public void onPageEnd(String pageName){
        AnalyticsDispatcher.getInstance().onPageEnd(pageName);
    }

    public void login(int type, final LoginCallback callback) {
        SocialManager.getInstance().login(type, new EventDataCallback() {
            @Override
            public void onEventData(EventData2 eventData) {
                if (callback != null) {
                    if (eventData != null) {
                        eventData.getCode();
                        // always ends in a NullPointerException
                        throw null;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void loginAndGetUserInfo(int type, final LoginCallback callback) {
        SocialManager.getInstance().login(type, new EventDataCallback() {
            @Override
            public void onEventData(EventData2 eventData) {
                if (eventData != null) {
                    eventData.getCode();
                    // always ends in a NullPointerException
                    throw null;
                }
                if (callback != null) {
                    callback.onResult(false, "");
                }
            }
        });

    }

    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public String nativeGetConfigString(){
        return TrackingBridge.getConfigString();
    }

    public boolean isPayReady(){
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        return defaultFeeInfo!=null && defaultFeeInfo.getSize()>1;
    }

    public boolean isMoreGameBtn(){
        return OrderPayManager.getInstance().isMoreGame();
    }

    public boolean isSupportExit(){
        return OrderPayManager.getInstance().isExitGame();
    }

    //网赚SDK接口
    public void netCashBindWX(String carrier, String deviceNo, String openId, String accessToken) {
        NativeBridge.bindWechat(carrier, deviceNo, openId, accessToken);
    }

    public void netCashWXLogin(String carrier, String uid1, String uid2, String accessToken) {
        NativeBridge.wxLogin(carrier, uid1, uid2, accessToken);
    }

    public void netCashLogin() {
        NativeBridge.login();
    }

    public void netCashGetUserInfo(String tag, String uid) {
        NativeBridge.getUserInfo(tag, uid);
    }

    public void netCashGetWithDrawConfig() {
        NativeBridge.getWithdrawConfig();
    }

    public void netCashWithdraw(String uid, int amount, float currency) {
        NativeBridge.withdraw(uid, amount, currency);
    }

    public void netCashGetNewWithDraw(String uid, String tax, float amount) {
        NativeBridge.getNewWithdraw(uid, tax, amount);
    }

    public void netCashGetPigglyInfo() {
        NativeBridge.getPigglyInfo();
    }

    public void netCashGetPiggly() {
        NativeBridge.getPiggly();
    }

    public void netCashAwardCoins(int amount) {
        NativeBridge.awardCoins(amount);
    }

    public void netCashGetCoins() {
        NativeBridge.getCoins();
    }

    public void netCashGetRecordRequire(String uid) {
        NativeBridge.getRecordRequire(uid);
    }

    public void netCashGetRequireWithDraw(String uid, String tax, float amount) {
        NativeBridge.getRequireWithdraw(uid, tax, amount);
    }

    public void netCashBindAL(String uid) {
        NativeBridge.bindAlipay(uid);
    }

    public void netCashQuickAward(int code, String tag, int amount) {
        NativeBridge.quickAward(code, tag, amount);
    }

    public void netCashWithDrawCoins(String uid, int type, float amount) {
        NativeBridge.withDrawCoins(uid, type, amount);
    }

    public void netCashCustomWithDraw(String openId, float amount) {
        NativeBridge.customWithdraw(openId, amount);
    }
    
    public void netCashLimitWithdraw(String uid, int type, float amount) {
        NativeBridge.limitWithdraw(uid, type, amount);
    }

    public void netCashEnterWallet() {
        NativeBridge.enterWallet();
    }

    public boolean isNewWbVer(){
        return ConfigManager.getInstance().shouldRetry();
    }

    public boolean isSameAdParam(AdItem adItem){
        if(natMap!=null && !natMap.isEmpty()){
            for (Object object:this.natMap.values()) {
                AdInfo embeddedAd= (AdInfo) object;
                if(embeddedAd!=null && adItem.isNetworkAvailable()==embeddedAd.getAdItem().isNetworkAvailable()){
                    return true;
                }
            }
        }
        return false;
    }

}
