/*
 * Starts a recharge through a type 13 JumpCommand once login is ready. Otherwise it holds the
 * activity, recharge info and callback on the controller under pending action 3 and shows a
 * progress dialog. When login is ready it assigns a new transaction number from SdkManager.nextId,
 * registers the callback under that number and adds a recharge flag of "true" to the params.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.AppUtils;

import app.crypto.strings.XorDecoder;

import java.util.Map;

public class RechargeTask implements Runnable {
    public final SdkManager controller;
    public final VivoRechargeInfo info;
    public final VivoPayCallback callback;
    public final Activity activity;

    public RechargeTask(SdkManager controller, VivoRechargeInfo info, VivoPayCallback callback, Activity activity) {
        this.controller = controller;
        this.info = info;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        String transNo = null;
        if (SdkManager.isLoginReady(controller)) {
            SdkManager.setPendingAction(controller, -1);
            // The transaction number is set before the params are built and the callback is
            // registered, and it is the key the callback is stored under.
            info.setTransNo(String.valueOf(SdkManager.nextId()));
            Map<String, String> params = info.toMapParams();
            SdkManager.getPayCallbacks(controller).put(info.getTransNo(), callback); // 交易号用于判断回调结果

            String rechargeFlag = String.valueOf(true);
            String param = XorDecoder.decode(
                new byte[]{},
                113);
            params.put(param, rechargeFlag); // 充值标志

            // Below version code 622 nothing is sent: the callback just stored gets result -1 with
            // an order result carrying only the transaction number, and its map entry is removed.
            if (AppUtils.getPackageVersionCode(activity, XorDecoder.decode(
                    new byte[]{},
                    35)) < 622) {
                transNo = info.getTransNo();
                OrderResultInfo orderResult = new OrderResultInfo.Builder().transNo(transNo).build();
                controller.deliverPayResult(-1, orderResult, (VivoPayCallback) SdkManager.getPayCallbacks(controller).get(transNo));
                SdkManager.getPayCallbacks(controller).remove(transNo);
                return;
            }

            JumpCommand payCommand = new JumpCommand(activity, 13, params); // 跳转Pay界面
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand);
        } else {
            // 等待登录结果
            SdkManager.setPendingAction(controller, 3);
            SdkManager.setPendingActivity(controller, activity);
            SdkManager.setPendingRechargeInfo(controller, info);
            SdkManager.setPendingPayCallback(controller, callback);
            SdkManager.showProgressDialog(controller, activity); // 进度框
        }
    }
}
