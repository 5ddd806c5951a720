/*
 * Starts a payment when the SDK is ready, or records it together with its pay info and callback
 * while it is not. When ready, it clears the pending action and passes the second-number and
 * startPay gates. It then stores the callback under the pay info's key and picks a JumpCommand
 * code from the pay type and the version code of a package looked up through AppUtils. The pay
 * info is logged before the command is sent via CommandClient and reported after.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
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

import app.crypto.strings.XorDecoder;

import java.util.Map;

public class PayTask implements Runnable {
    /**
     * Despite its name, this is the SdkManager instance that every step reads from and writes to.
     */
    public final SdkManager payCallbackOwner;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback payCallback;

    public PayTask(SdkManager core, VivoPayInfo payInfo, Activity activity, VivoPayCallback payCallback) {
        this.payCallbackOwner = core;
        this.payInfo = payInfo;
        this.activity = activity;
        this.payCallback = payCallback;
    }

    @Override
    public void run() {
        if (SdkManager.isLoginReady(payCallbackOwner)) {
            SdkManager.setPendingAction(payCallbackOwner, -1);
            if (SdkManager.isDebugMode(payCallbackOwner)) {
                Context ctx = SdkManager.getContext(payCallbackOwner);
                Toast.makeText(ctx, SdkStrings.get(XorDecoder.decode(new byte[]{}, 210)), Toast.LENGTH_LONG).show();
            }

            // Without a second number, startLegacyPay is never called; with one, the flow
            // continues only if startLegacyPay returns true.
            if (!payInfo.hasSecondNum() ||
                SdkManager.getSecretaryManager(payCallbackOwner).startLegacyPay(activity)) {
                if (SdkManager.getSecretaryManager(payCallbackOwner).startPay(activity, payInfo, payCallback, SdkManager.getAppTypeField(payCallbackOwner))) {
                    SdkManager.triggerBroadcast(payCallbackOwner);
                    // The callback is registered before the command is sent, keyed by the pay
                    // info's getCallbackKey.
                    SdkManager.getPayCallbacks(payCallbackOwner).put(payInfo.getCallbackKey(), payCallback);
                    JumpCommand cmd = null;
                    // 1500 is the version threshold: for a pay with no ext uid and no openid, 1499
                    // takes the unitConvert and code 27 path, while 1500 takes code 39.
                    int code = AppUtils.getPackageVersionCode(SdkManager.getContext(payCallbackOwner), XorDecoder.decode(new byte[]{}, 173));
                    // Withhold pay is checked first and uses code 45 with buildPayParams, whatever
                    // the version or ids.
                    if (payInfo.isWithHoldPay()) {
                        cmd = new JumpCommand(activity, 45, SdkManager.buildPayParams(payCallbackOwner, payInfo));
                    } else if (TextUtils.isEmpty(payInfo.getExtUid()) &&
                               TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        if (code >= 1500) {
                            cmd = new JumpCommand(activity, 39, payInfo.toMapParams());
                        } else {
                            // unitConvert changes payInfo in place before toMapParams reads it;
                            // the code 39 path skips it.
                            payInfo.unitConvert();
                            AccountState payState = SdkManager.getAccountSession(payCallbackOwner).getTransport();
                            // Only a PluginServiceTransport gets code 27; otherwise cmd is still
                            // null when it reaches the send below.
                            if ((payState instanceof PluginServiceTransport)) {
                                PluginServiceTransport p = (PluginServiceTransport) payState;
                                p.registerWithMode(0);
                                cmd = new JumpCommand(activity, 27, payInfo.toMapParams());
                            }
                        }
                    } else {
                        // Below 1500, the transport is registered with the app type, and -1 is
                        // replaced by mode 1; from 1500 on, no registration happens and only code
                        // 3 is sent.
                        if (code < 1500) {
                            int mode = SdkManager.getAppTypeField(payCallbackOwner);
                            if (mode == -1) {
                                mode = 1;
                            }

                            AccountState payState2 = SdkManager.getAccountSession(payCallbackOwner).getTransport();
                            if ((payState2 instanceof PluginServiceTransport)) {
                                PluginServiceTransport p2 = (PluginServiceTransport) payState2;
                                p2.registerWithMode(mode);
                            }
                        }

                        Map<String, String> params = SdkManager.buildPayParams(payCallbackOwner, payInfo);
                        cmd = new JumpCommand(activity, 3, params);
                    }

                    // The order is log, send, then report, all using the same payInfo, which may
                    // have been converted above.
                    SdkManager.logPayInfo(payCallbackOwner, payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                    ReportHelper.reportPayInfo(activity, payInfo);
                }
            }
        } else {
            // Not ready yet: remember the request and show progress until it can run.
            SdkManager.setPendingAction(payCallbackOwner, 1);
            SdkManager.setPendingActivity(payCallbackOwner, activity);
            SdkManager.setPendingPayInfo(payCallbackOwner, payInfo);
            SdkManager.setPendingPayCallback(payCallbackOwner, payCallback);
            SdkManager.showProgressDialog(payCallbackOwner, activity);
        }
    }
}
