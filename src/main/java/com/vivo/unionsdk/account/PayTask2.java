/*
 * Runs a pay request once login is ready; otherwise it stores the activity, pay info, callback and
 * request code on the controller under pending action 2 and shows a progress dialog. When login is
 * ready it clears the pending action and may show a debug toast. It then asks the secretary
 * manager to approve the payment and registers the callback under the info's callback key. Next it
 * builds a JumpCommand of type 40, 27 or 39, depending on the account ids and an installed
 * package's version code. It sends that command through CommandClient and then reports the pay
 * info.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginServiceTransport;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Map;

public class PayTask2 implements Runnable {
    public final VivoPayCallback callback;
    public final SdkManager controller;
    public final VivoPayInfo info;
    public final Activity activity;
    public final int requestCode;

    public PayTask2(SdkManager controller, VivoPayInfo info, Activity activity,
                     VivoPayCallback callback, int requestCode) {
        this.controller = controller;
        this.info = info;
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(controller)) {
            SdkManager.setPendingAction(controller, -1); // 执行对应功能后清理

            // 调试模式下弹出提示
            if (SdkManager.isDebugMode(controller)) {
                Toast.makeText(SdkManager.getContext(controller),
                        SdkStrings.getString(XorDecoder.decode(
                            new byte[]{},
                            11)),
                Toast.LENGTH_LONG).show();
            }

            // openId is true whenever an ext uid is present, and it only feeds the approval call
            // below.
            boolean openId = !TextUtils.isEmpty(info.getExtUid());

            // When the info has a second number, the legacy pay check must succeed first; a false
            // result ends run() without registering the callback or sending anything.
            if (info.hasSecondNum()) {
                if (!(SdkManager.getSecretaryManager(controller) // 检测Activity
                        .startLegacyPay(activity))) {
                    return;
                }
            }

            // If approval fails, the callback is not stored and no command or report follows.
            if (SdkManager.getSecretaryManager(controller).startPayWithFallback(
                    activity, info, callback, requestCode, SdkManager.getAppTypeField(controller), openId)) {
                // 察证通过后, 再发送支付指令
                SdkManager.triggerBroadcast(controller);
                // The callback is stored before the command is sent, under the same callback key
                // the result is matched by.
                SdkManager.getPayCallbacks(controller).put(info.getCallbackKey(), callback);
                JumpCommand payCommand = null;

                // Either an ext uid or an access openid selects type 40, with params from
                // buildPayParams plus the request code as a string.
                if (!TextUtils.isEmpty(info.getExtUid()) || !TextUtils.isEmpty(info.getAccessOpenid())) {
                    AccountState accountModule = SdkManager.getAccountSession(controller).getTransport();
                    Map<String, String> params = SdkManager.buildPayParams(controller, info);
                    String code = String.valueOf(requestCode);
                    String key = XorDecoder.decode(
                        new byte[]{},
                        21);
                    params.put(key, code);
                    // For any other transport payCommand remains null, and that null value is what
                    // gets passed to sendCommandToServer below.
                    if (accountModule instanceof PluginServiceTransport) {
                        payCommand = new JumpCommand(activity,
                                40, params);
                    }
                } else {
                    // 拉起 pay 的版本
                    if (AppUtils.getPackageVersionCode(SdkManager.getContext(controller),
                            XorDecoder.decode(new byte[]{},
                            163)) < 1500) {
                        // Below version code 1500, unitConvert changes the info itself before the
                        // map is built and type 27 is used; for example, version 1499 takes this
                        // branch and version 1500 does not.
                        info.unitConvert();
                        Map<String, String> params = info.toMapParams();

                        String code = String.valueOf(requestCode);

                        String string = StringDecryptor.decrypt2(new byte[]{},
                                11);
                        params.put(string, code);

                        AccountState state = SdkManager.getAccountSession(controller).getTransport();
                        // The transport must be a PluginServiceTransport, which is switched to
                        // mode 0 before the type 27 command is built.
                        if (state instanceof PluginServiceTransport) {
                            ((PluginServiceTransport) state).registerWithMode(0);
                            payCommand = new JumpCommand(activity,
                                    27, params);
                        }
                    } else {
                        // At version code 1500 or above the unconverted info is sent as type 39,
                        // with the request code under its own key.
                        Map<String, String> params = info.toMapParams();
                        String code = String.valueOf(requestCode);
                        String key = XorDecoder.decode(
                            new byte[]{},
                            46);
                        params.put(key, code);
                        payCommand = new JumpCommand(activity,
                                39, params);
                    }
                }
                // Logging, sending and reporting run in this order and only after the callback was
                // registered.
                SdkManager.logPayInfo(controller, info);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), payCommand); // 跳转Pay界面
                ReportHelper.reportPayInfo(activity, info); // 上报
            }
        } else {
            // 等待登录结果
            SdkManager.setPendingAction(controller, 2);
            // With pending action 2 these fields hold the whole pay request on the controller
            // while login is not ready.
            SdkManager.setPendingActivity(controller, activity);
            SdkManager.setPendingPayInfo(controller, info);
            SdkManager.setPendingPayCallback(controller, callback);
            SdkManager.setPendingPayType(controller, requestCode);
            SdkManager.showProgressDialog(controller, activity); // 进度框
        }
    }
}
