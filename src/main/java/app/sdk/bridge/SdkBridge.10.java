package app.sdk.bridge;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;
import androidx.lifecycle.LifecycleObserver;
import com.twiyun.AdState;
import com.lanmezo.analytics.AnalyticsDispatcher;

import app.sdk.ad.manager.EventFilter;
import app.sdk.core.base.dispatch.OrderStateHub;
import app.sdk.core.base.dispatch.listener.ChannelAdManager;
import app.sdk.core.base.dispatch.listener.OrderStateListener;
import app.common.utils.KeyValueStore;
import app.common.utils.TaskScheduler;
import app.log.AppLog;
import app.common.utils.ConfigReader;
import app.log.upload.ReportUploader;
import app.sdk.core.service.report.GameService;
import app.manifest.xml.SplashManager;
import app.sdk.pay.fee.FeeInfo;
import app.ui.dialog.OrderPayManager;
import app.ui.dialog.SdkConfig;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver,PermissionRequester {
    private SdkConfig mPayParams;
    public int  bannerCount = 0;
    public void showPayFailDialog(){
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mPayParams!=null) {
                        OrderPayManager.getInstance().showPayFailDialog(context,mPayParams);
                    }
                }
            });
        }
    }
    public Context context;

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
    public void startLevel(final String level) {
        AnalyticsDispatcher.getInstance().startLevel(level);
    }
    public void updateADCfg(){
        GameService.getInstance().updateAdConfig();
    }
    public void updateOrderState(String orderid){
        OrderStateListener listener = OrderStateHub.orderStateListener;
        if (listener != null) {
            listener.updateOrderState(orderid);
        }
    }
    public void updateOrderStateV3(String orderid){
        ChannelAdManager listener = OrderStateHub.orderStateListenerV3;
        if (listener != null) {
            listener.updateOrderState(orderid);
        }
    }
    public void use(String item, int count, double price){
        AnalyticsDispatcher.getInstance().use(item,count,price);
    }
    public void useCDKey(String cdKey){
        ReportUploader.fetchConfigAsync(cdKey,new ReportUploader.ConfigListener() {
            @Override
            public void onResult(final ReportUploader.ConfigResult result) {
                TaskScheduler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(XorDecoder.decode(new byte[]{}, 241), XorDecoder.decode(new byte[]{}, 102));
                        showToast(result.url);
                        EventBus.getDefault().post(new StatusEvent(14,new Object[]{result.token,result.endpoint,result.url}));
                    }
                });
            }
        });
    }
    public String wordFilter(String text){
        String ret = GameService.getInstance().filterWords(text);
        return ret;
    }
    public void wordFilterUpdate(){
        GameService.getInstance().updateWordFilter();
    }


    public void xyxAdClickExposure(boolean result,String turl){
        XyxConfig.getInstance().reportExposure(result,turl);
    }

    public void TJCustomEvent(final String name, final HashMap<String, String> map){
        AnalyticsDispatcher.getInstance().event(context,name,map);
    }
    public void TJCustomEvent(final String name, final String map){
        AnalyticsDispatcher.getInstance().event(context,name,map);
    }
    public void bonus(final String name,final int unit,final double price,int bonus){
        AnalyticsDispatcher.getInstance().bonus(name,unit,price,bonus);
    }


    public void openFeedback(final String tag, final String param) {
        GameService.getInstance().openFeedback(tag,param);
    }
    public void openFeedback(final String tag) {
        GameService.getInstance().openFeedback(tag,"");
    }
    public void orderPay(final int payType,int amount){
        OrderPayManager.getInstance().orderPay(payType,amount);
    }
    public void orderPay(final int payType,int amount,int index,String count){
        OrderPayManager.getInstance().orderPay(payType,amount,index,count);
    }
    public void orderPay(final int payType,String proname){
        OrderPayManager.getInstance().orderPay(payType,proname);
    }
    public void orderPay(final int payType,int amount,String count){
        OrderPayManager.getInstance().orderPay(payType,amount,count);
    }


    public void orderPay(final int payType,final int amount, final String proName,final String desc,int count,String serverID,String roleID,String ext,String imgPath){
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            FeeInfo.FeeItem feeItem = defaultFeeInfo.findItemById(payType);
            if (feeItem != null) {
                int price = feeItem.getLevel();
                int defaultPayType = getDefaultPayType();
                OrderPayManager.getInstance().orderPay(payType, price, defaultPayType, proName, desc, count, serverID, roleID, ext, imgPath);
            }
        }
    }

    public void orderPay(final int payType,final int amount, final String proName,final String desc,int count,String serverID,String roleID,String ext){
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType,amount,proName,desc,count,serverID,roleID,ext,XorDecoder.decode(new byte[]{}, 43));
            }
        });
    }
    public void orderPay(int proId,HashMap<String,String> map){
        if (!map.containsKey(XorDecoder.decode(new byte[]{}, 33))){
            map.put(XorDecoder.decode(new byte[]{} , 73),""+getDefaultPayType());
        }
        OrderPayManager.getInstance().orderPay(proId, map);
    }
    public void orderPay(HashMap<String,String> map){
        if (!map.containsKey(StringDecryptor.decrypt(new byte[]{}, 80))){
            map.put(XorDecoder.decode(new byte[]{} , 131),""+getDefaultPayType());
        }
        OrderPayManager.getInstance().orderPay(0, map);
    }
    public void orderPay(boolean payFlag,String orderID){
        try {
            AppLog.log(XorDecoder.decode(new byte[]{} , 168),StringDecryptor.decrypt(new byte[]{} , 59)+orderID);
            HashMap<String, String> map = ConfigReader.readMap(orderID);
            if (!map.containsKey(StringDecryptor.decrypt(new byte[]{} , 228))){
                map.put(XorDecoder.decode(new byte[]{} , 91),""+getDefaultPayType());
            }
            if (payFlag){
                OrderPayManager.getInstance().orderPay(1, map);
            }
            else {
                OrderPayManager.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            AppLog.log(StringDecryptor.decrypt(new byte[]{} , 114),XorDecoder.decode(new byte[]{} , 196)+e.toString());
        }
    }
    public void orderPay(String orderID){
        try {
            AppLog.log(XorDecoder.decode(new byte[]{} , 110),StringDecryptor.decrypt(new byte[]{} , 134)+orderID);
            HashMap<String, String> map = ConfigReader.readMap(orderID);
            if (!map.containsKey(StringDecryptor.decrypt(new byte[]{} , 209))){
                map.put(StringDecryptor.decrypt(new byte[]{} , 205),""+getDefaultPayType());
            }
            if (Objects.equals(map.get(StringDecryptor.decrypt(new byte[]{} , 14)), StringDecryptor.decrypt(new byte[]{} , 72))){
                AppLog.log(XorDecoder.decode(new byte[]{} , 155),StringDecryptor.decrypt(new byte[]{} , 131));
                OrderPayManager.getInstance().orderPay(1, map);
            }
            else {
                AppLog.log(StringDecryptor.decrypt(new byte[]{} , 47),XorDecoder.decode(new byte[]{} , 142));
                OrderPayManager.getInstance().orderPay(0, map);
            }
        } catch (Exception e) {
            AppLog.log(StringDecryptor.decrypt(new byte[]{} , 241),XorDecoder.decode(new byte[]{} , 28)+e.toString());
        }
    }
    public void gameSystemReport(int stage,String server,int level,int account_id,int vip_level,String role_name,String diamond,String coin){
        String szRole = role_name;
        if (role_name!=null){
            szRole = role_name.replace(XorDecoder.decode(new byte[]{} , 211), StringDecryptor.decrypt(new byte[]{} , 61));
        }
        String szDiamond = diamond;
        if (diamond != null && !diamond.isEmpty()) {
            szDiamond = diamond.replace(XorDecoder.decode(new byte[]{} , 55), StringDecryptor.decrypt(new byte[]{} , 116));
        }
        String szCoin = coin;
        if (coin != null && !coin.isEmpty()) {
            szCoin = coin.replace(XorDecoder.decode(new byte[]{} , 105), XorDecoder.decode(new byte[]{} , 83));
        }
        GameService.getInstance().reportGameSystem(stage,server,level,account_id,vip_level,szRole,szDiamond,szCoin);
    }
    public void gameSystemLogin(int stage, String uid, String gameid, String macid, String idfa,int userType,int level,int account_id,int user_id,String notice,String channelurl,String extra,String des){
        String szNotice = notice;
        if (notice!=null){
            szNotice = notice.replace(XorDecoder.decode(new byte[]{} , 208), StringDecryptor.decrypt(new byte[]{} , 102));
        }
        // In cache-only mode the stored channel value replaces the one passed in
        if (SplashManager.getInstance().isCacheOnly()){
            String szChannelUrl = KeyValueStore.getString(XorDecoder.decode(new byte[]{} , 69), "");
            GameService.getInstance().loginGameSystem(stage, uid, gameid, macid, idfa,userType,level,account_id,user_id,szNotice,szChannelUrl,extra,des);
        }
        else {
            GameService.getInstance().loginGameSystem(stage, uid, gameid, macid, idfa,userType,level,account_id,user_id,szNotice,channelurl,extra,des);
        }
    }
    public void openMiniProgram(String appid,String path){}
    public void sumbitRankData(String leaderboard,int account_id, int user_id, int rank_score, int platinfo){}
    public void openAd(final String tag, final int param ,final int posx,int posy,int forced){
        AppLog.logInfo(StringDecryptor.decrypt(new byte[]{} , 199),XorDecoder.decode(new byte[]{} , 38)+tag);
        TaskScheduler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (AdState.isAdOpen(tag)){
                    closeAd(tag);
                }
                if(tag.equals(XorDecoder.decode(new byte[]{} , 7))){
                    // The first banner request only signals the handler
                    if (bannerCount>0){
                    }
                    else {
                        bannerCount += 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                boolean bfalag = EventFilter.getInstance().requestAd(tag,param,posy,forced);
                EventBus.getDefault().post(new StatusEvent(20,bfalag,tag));
                mHandler.sendEmptyMessage(0);
            }
        });
    }
    public void closeBanner(){}

    public int getButtonType(int type){
        return 0;
    }

    public int getGiftCtrlFlagUse(int flag){
        return -1;
    }

    public void notifyNotification(int id, String content, long time, int type, HashMap<String, String> map){}

    public interface ExitCallback {
        void onExit();
    }
    public interface NoticeConfigListener {
        void onNoticeConfigResult(boolean result,String msg);
        void onFailure(boolean error,String msg);
    }
    public interface LoginCallback {
        void onResult(boolean result,String msg);
    }
}
