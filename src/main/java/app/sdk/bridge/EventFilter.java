package app.sdk.bridge;

import android.content.Context;
import androidx.lifecycle.LifecycleObserver;
import com.lanmezo.analytics.PadNX;

import ad.sdk.manager.AdManager2;
import app.log.AppLog;
import app.common.utils.PermissionUtils;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.events.upload.AliYunUploadHandler;
import ads.bridge.AdBridge;
import app.ui.dialog.OrderPayManager;
import app.ui.dialog.SdkManager;
import java.util.HashMap;

public class EventFilter implements  LifecycleObserver, BackgroundExecutor {

    public Context context;

    /**
     * 查询订单结果返回
     */
    public void reportPayResult(String orderId, int status, int itemType, int money) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 191),XorDecoder.decode(new byte[]{}, 208));
        if (orderId == null || orderId.length() <= 0) {
            AppLog.d(XorDecoder.decode(new byte[]{}, 73),XorDecoder.decode(new byte[]{}, 133));
            HashMap<String, String> payGiftOrderValue =  OrderPayManager.getInstance().getOrderTempInfo();
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 209),StringDecryptor.decrypt2(new byte[]{}, 13)+payGiftOrderValue.get(StringDecryptor.decrypt2(new byte[]{}, 144)));
            if (payGiftOrderValue == null || payGiftOrderValue.isEmpty() ) {
                AppLog.d(XorDecoder.decode(new byte[]{}, 32),XorDecoder.decode(new byte[]{}, 108));
                return;
            }

            AppLog.d(XorDecoder.decode(new byte[]{}, 207),XorDecoder.decode(new byte[]{}, 41));

            payGiftOrderValue.put(StringDecryptor.decrypt2(new byte[]{}, 43), String.valueOf(System.currentTimeMillis()));

            TjPayCharge(payGiftOrderValue, status + "", itemType, "", money);

            OrderPayManager.getInstance().clearOrderTempInfo();
            return;
        }

        HashMap<String, String> payGiftOrderValue = OrderPayManager.getInstance().getPayGiftParam(orderId, itemType == 2 || itemType == 3);

        if (payGiftOrderValue == null || payGiftOrderValue.isEmpty() || payGiftOrderValue.containsKey(XorDecoder.decode(new byte[]{}, 254))) {
            if (payGiftOrderValue != null && !payGiftOrderValue.isEmpty() && payGiftOrderValue.containsKey(XorDecoder.decode(new byte[]{}, 204))) {
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 128),XorDecoder.decode(new byte[]{}, 52));
            }
            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 199),StringDecryptor.decrypt2(new byte[]{}, 151));
            return;
        }

        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 141),XorDecoder.decode(new byte[]{}, 76));
        payGiftOrderValue.put(StringDecryptor.decrypt2(new byte[]{}, 144), money + "");
        payGiftOrderValue.put(XorDecoder.decode(new byte[]{}, 77), itemType + "");
        AppLog.d(XorDecoder.decode(new byte[]{}, 118),XorDecoder.decode(new byte[]{}, 181));
        payGiftOrderValue.put(StringDecryptor.decrypt2(new byte[]{}, 181), StringDecryptor.decrypt2(new byte[]{}, 135));

        if (itemType == 1) {
            OrderPayManager.getInstance().putPayMap(orderId,payGiftOrderValue);
        }

        TjPayCharge(payGiftOrderValue, status + "", itemType, orderId, money);
    }

    /**
     * 用户信息上报
     *
     * @param xyxUserId  用户id
     */
    public void reportUserData(String xyxUserId) {
        String xyxUserContrastId = "";
        if (xyxUserId != "") {
            xyxUserContrastId = xyxUserId.replace(StringDecryptor.decrypt2(new byte[]{}, 226), XorDecoder.decode(new byte[]{}, 48));
        }
        String finalXyxUserContrastId = xyxUserContrastId;
        AdBridge.instance().setAppKey(finalXyxUserContrastId);
    }

    /**
     * 角色信息上报
     *
     * @param roleId         角色id
     * @param roleName       角色名称
     * @param roleLevel      角色等级
     * @param serverId       区服id
     * @param serverName     服务器名字
     * @param vipLevel       vip 等级
     * @param vipLevel2      vip 等级
     * @param diamons        充值获得类型返回值
     * @param diamonName     充值货币类型返回值
     */
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String vipLevel, int vipLevel2, int diamons, String diamonName) {
        SdkManager.getSdkManager().notifyChannelPay(roleId, roleName, roleLevel, serverId, serverName, vipLevel, vipLevel2, diamons, diamonName);
    }

    /**
     * 权限请求
     *
     * @param permission 权限
     */
    @Override
    public void requestPermissions(String permission) {
        String[] pers = permission.split(XorDecoder.decode(new byte[]{}, 16));
        PermissionUtils.requestPermissions(AdManager2.getManager().getCurrentActivity(), pers);
    }

    /**
     * 请求联运配置
     */
    public void requestXyxConfig(String isRelation) {
        UnionManager.getInstance().login(context, isRelation);
    }

    public void setAccountId(String accountID) {
        PadNX.getInstance().setAccountId(accountID);
    }

    public void setALiYunUpData(String map) {
        AliYunUploadHandler handler = AliYunUploadHandler.instance;
        if (handler != null) {
            handler.upload(map);
        }
    }
}
