/*
 * Decides how a payment or pay-related request is launched, based on the version code of a
 * looked-up package, the device manufacturer and cached thresholds. It either sends a JumpCommand,
 * jumps to a client page through JumpUtils, or returns true so the caller goes on. The entry
 * points requestPay, startPay and startPayWithFallback record the attempt in payStep, activity,
 * payInfo and payCallback. jumpToClient, onJumpResult and onResume later read that stored state to
 * resume through continuePay or to report failure through onPayFailed, and both of those end by
 * calling resetState.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.cache.DataCache;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin.PluginServiceTransport;
import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;
import com.vivo.unionsdk.utils.ParamUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class PayLauncher {

    /**
     * Application context taken in the constructor, used for toasts and version lookups so no
     * Activity is held for them.
     */
    private final Context appContext;

    /**
     * Guard for requestPay (step 0); onPayFailed step 0 and clearPending clear it, and resetState
     * clears it only through clearPending.
     */
    private boolean isStarting = false;

    /**
     * Guard for startPay (step 1); onPayFailed step 1 and clearPending clear it.
     */
    private boolean isPaying = false;

    /**
     * -1 means no attempt is stored; 0 is set by requestPay, 1 by startPay and 2 by
     * startPayWithFallback, and continuePay and onPayFailed branch on it.
     */
    private int payStep = -1;
    private int requestCode = -1;
    /**
     * Set by onJumpResult when the result must wait; onResume consumes it once and then clears it.
     */
    private boolean resumeRetry = false;
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;

    public PayLauncher(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 发送 JumpCommand
     *
     * @param activity 当前 Activity
     */
    private void sendJumpCommand(Activity activity) {
        // Uses command code 25 and sends it under the caller's own package name.
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * 继续完成拉起未完成的支付
     */
    private void continuePay() {
        AppLog.d(XorDecoder.decode(new byte[]{}, 198), StringDecryptor.decrypt(new byte[]{}, 83) + payStep);
        // Returns before resetState, so payStep and the stored pay data stay set.
        if (null == activity) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 50), StringDecryptor.decrypt(new byte[]{}, 45));
            return;
        }

        // Re-enters SdkManager with the data stored by the entry point that set payStep; -1 does
        // nothing.
        switch (payStep) {
            case 0:
                SdkManager.getInstance().dispatchActivity(activity);
                break;
            case 1:
                SdkManager.getInstance().payInternal(activity, payInfo, payCallback);
                break;
            case 2:
                SdkManager.getInstance().payInternalWithType(activity, payInfo, payCallback, requestCode);
                break;
            default:
                break;
        }

        // Clears the attempt so a repeated onResume or jump result cannot run the same step twice.
        resetState();
    }

    /**
     * 上报失败
     */
    private void onPayFailed() {
        // Only steps 0 and 1 clear their guard flag; step 2 came from startPayWithFallback, which
        // never sets one. Steps 1 and 2 report result code -1 to the stored callback.
        switch (payStep) {
            case 0:
                SdkManager.getInstance().onAccountSwitch(StringDecryptor.decrypt(new byte[]{}, 38));
                isStarting = false;
                Toast.makeText(appContext, XorDecoder.decode(new byte[]{}, 164), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                SdkManager.getInstance().deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                isPaying = false;
                Toast.makeText(appContext, XorDecoder.decode(new byte[]{}, 172), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                SdkManager.getInstance().deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, XorDecoder.decode(new byte[]{}, 40), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        resetState();
    }

    /**
     * 版本号低于600且为vivo机型时返回 true
     *
     * @return true pending
     */
    private boolean isPayPending() {
        int versionCode = AppUtils.getPackageVersionCode(appContext, XorDecoder.decode(new byte[]{}, 192));
        // A negative version code is treated as not pending, so requestPay goes on to its own
        // checks.
        if (versionCode < 0) {
            return false;
        }

        // Example: version 450 on a vivo device gives true, and requestPay then returns true
        // without starting.
        if (versionCode < 600 && AppUtils.isVivoManufacturer()) {
            return true;
        }
        return false;
    }

    private void resetState() {
        payStep = -1;
        payInfo = null;
        payCallback = null;
        requestCode = -1;
        activity = null;
        // The guard flags survive a reset whenever this lookup is positive; only a result of 0 or
        // less releases them here.
        if (AppUtils.getPackageVersionCode(appContext, StringDecryptor.decrypt(new byte[]{}, 100)) > 0) {
            return;
        }
        clearPending();
    }

    private boolean isRetryAllowed(int requestCode) {
        int versionCode = AppUtils.getPackageVersionCode(appContext, XorDecoder.decode(new byte[]{}, 53));
        if (versionCode < 0) {
            return false;
        }

        // Example: requestCode 0, version 300, vivo device gives true, and startPay returns true
        // without storing any pay data.
        return requestCode == 0
                && versionCode < 600 && versionCode >= 9
                && AppUtils.isVivoManufacturer();
    }

    public void clearPending() {
        isStarting = false;
        isPaying = false;
    }

    public boolean isPayAbilitySupported() {
        if (CommandClient.getInstance().checkApkAbility(XorDecoder.decode(new byte[]{}, 226))) {
            return true;
        }
        return false;
    }

    public boolean startIfVersionOk(Activity activity) {
        this.activity = activity;
        // Below 4200 the request is routed to the client page with continuation enabled, and false
        // is returned.
        if (AppUtils.getPackageVersionCode(activity, StringDecryptor.decrypt(new byte[]{}, 166)) < 4200) {
            jumpToClient(0, true, null);
            return false;
        }
        return true;
    }

    public boolean isFastPaySupported() {
        if (CommandClient.getInstance().checkApkAbility(StringDecryptor.decrypt(new byte[]{}, 22))) {
            return true;
        }
        return false;
    }

    public boolean isPayVersionOk(Context context) {
        return AppUtils.getPackageVersionCode(context, XorDecoder.decode(new byte[]{}, 84)) >= 5320;
    }

    public void onResume() {
        AppLog.d(XorDecoder.decode(new byte[]{}, 70), XorDecoder.decode(new byte[]{}, 18) + payStep
                + StringDecryptor.decrypt(new byte[]{}, 19) + resumeRetry);
        // Resumes the step that onJumpResult deferred; the flag is cleared in every case, so a
        // second resume does nothing.
        if (resumeRetry) {
            continuePay();
        }
        resumeRetry = false;
    }

    /**
     * errorCode 为 0 或 101 且页面未结束时跳转客户端，否则继续或结束当前流程
     */
    public void jumpToClient(int errorCode, boolean continuePayFlag, String token) {
        if (activity == null) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 112), StringDecryptor.decrypt(new byte[]{}, 138));
            return;
        }
        // A finishing Activity cannot host the jump, so control falls through to continue or fail.
        boolean isFinishing = activity.isFinishing();
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 123), StringDecryptor.decrypt(new byte[]{}, 108) + errorCode
                + XorDecoder.decode(new byte[]{}, 92) + continuePayFlag
                + StringDecryptor.decrypt(new byte[]{}, 136) + payStep
                + XorDecoder.decode(new byte[]{}, 110) + isFinishing);
        if (!isFinishing && (errorCode == 0
                || errorCode == 101)) {
            // With errorCode 0 the passed token is replaced by the account token; with 101 the
            // caller's token is sent as given.
            if (errorCode == 0) {
                token = SdkManager.getInstance().getAccountToken();
            }
            Map<String, String> paramsMap = new HashMap<String, String>();
            // Parameters are type 26, the token and the continue flag, appended to the base URL by
            // ParamUtils.
            paramsMap.put(StringDecryptor.decrypt(new byte[]{}, 121), String.valueOf(26));
            paramsMap.put(XorDecoder.decode(new byte[]{}, 254), token);
            paramsMap.put(StringDecryptor.decrypt(new byte[]{}, 29), String.valueOf(continuePayFlag));
            String url = ParamUtils.appendParams(StringDecryptor.decrypt(new byte[]{}, 16), paramsMap);
            JumpUtils.jumpToClientActivity(activity, url, appContext.getPackageName(), null);
        } else {
            // Other error codes, or a finishing Activity, settle the stored step here instead of
            // jumping.
            if (continuePayFlag) {
                continuePay();
            } else {
                onPayFailed();
            }
        }
    }

    /**
     * 客户端跳转结果：deferToResume 为 true 时等待 onResume 再继续
     */
    public void onJumpResult(boolean deferToResume, boolean failed, int resultCode) {
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 50), XorDecoder.decode(new byte[]{}, 106) + deferToResume
                + XorDecoder.decode(new byte[]{}, 53) + failed
                + XorDecoder.decode(new byte[]{}, 103) + resultCode);
        if (!deferToResume) {
            if (failed) {
                onPayFailed();
            } else {
                continuePay();
            }
            // The launch time is saved only after a non-failed, non-deferred result.
            if (!failed) {
                ClientInfo.getInstance(appContext).saveLaunchTime(System.currentTimeMillis());
            }
        } else {
            // For a PluginServiceTransport account, continuePay runs at once and resets state, so
            // the later onResume call finds activity null and only logs.
            if (SdkManager.getInstance().getAccountInfo() instanceof PluginServiceTransport) {
                continuePay();
            }
            resumeRetry = true;
        }
    }

    /**
     * Same pattern as startIfVersionOk, but with a threshold of 3370.
     */
    public boolean startLegacyPay(Activity activity) {
        this.activity = activity;
        if (AppUtils.getPackageVersionCode(activity, StringDecryptor.decrypt(new byte[]{}, 212)) < 3370) {
            jumpToClient(0, true, null);
            return false;
        }
        return true;
    }

    public boolean isSdkAbilitySupported() {
        if (CommandClient.getInstance().checkApkAbility(XorDecoder.decode(new byte[]{}, 208))) {
            return true;
        }
        return false;
    }

    /**
     * 版本过低时跳转客户端
     */
    public boolean requestPay(Activity activity, int requestCode) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 121), StringDecryptor.decrypt(new byte[]{}, 86) + requestCode);
        // Resets the previous attempt before the guard check, so an already-running request keeps
        // its flag but loses any stored data.
        resetState();
        resumeRetry = false;
        if (isStarting || isPayPending()) {
            return true;
        }

        // Marks step 0 so a later jump result or resume continues with dispatchActivity.
        isStarting = true;
        payStep = 0;
        this.activity = activity;

        int versionCode = AppUtils.getPackageVersionCode(appContext, XorDecoder.decode(new byte[]{}, 63));
        String lowVersionStr = DataCache.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, 192), "");
        boolean isPkEnable = Boolean.parseBoolean(DataCache.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, 88), ""));
        // An empty or unparsable cached value leaves -1, and since versionCode < -1 is never true
        // for a non-negative version, the last condition then has no effect.
        int lowVersionInt = -1;
        if (!TextUtils.isEmpty(lowVersionStr)) {
            try {
                lowVersionInt = Integer.parseInt(lowVersionStr);
            } catch (Exception e) {
                AppLog.e(StringDecryptor.decrypt(new byte[]{}, 230), StringDecryptor.decrypt(new byte[]{}, 94), e);
            }
        }

        // Example: requestCode 2 with version 450 jumps to the client; requestCode 0 with version
        // 5 also jumps.
        if (versionCode < 0
                || (requestCode == 0 && versionCode < 9)
                || (requestCode == 2 && versionCode < 600)
                || (!AppUtils.isVivoManufacturer() && versionCode < 600)
                || (!AppUtils.isVivoManufacturer() && versionCode < lowVersionInt && isPkEnable)) {

            jumpToClient(0, true, null);
            AppLog.d(XorDecoder.decode(new byte[]{}, 250), StringDecryptor.decrypt(new byte[]{}, 238));

        } else {
            // Versions of 600 and above get a JumpCommand; in both branches the stored step waits
            // for a later callback.
            if (versionCode < 600) {
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 63), XorDecoder.decode(new byte[]{}, 173));
                return true;
            } else if (versionCode >= 600) {
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 212), StringDecryptor.decrypt(new byte[]{}, 154));
                sendJumpCommand(activity);
            }
        }

        return false;
    }

    /**
     * 启动支付
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback vivoPayCallback, int requestCode) {
        // Unlike requestPay, this can return true below without having stored anything for this
        // attempt.
        resetState();
        resumeRetry = false;

        if (isPaying || isRetryAllowed(requestCode)) {
            return true;
        }

        // Step 1 stores the pay info and callback so continuePay can call payInternal with them
        // later.
        isPaying = true;
        payStep = 1;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = vivoPayCallback;

        int versionCode = AppUtils.getPackageVersionCode(appContext, XorDecoder.decode(new byte[]{}, 77));
        String lowVersionStr = DataCache.getInstance().getValue(StringDecryptor.decrypt(new byte[]{}, 125), "");
        boolean isPkEnable = Boolean.parseBoolean(DataCache.getInstance().getValue(XorDecoder.decode(new byte[]{}, 249), ""));
        int lowVersionInt2 = -1;

        if (!TextUtils.isEmpty(lowVersionStr)) {
            try {
                lowVersionInt2 = Integer.parseInt(lowVersionStr);
            } catch (Exception e2) {
                AppLog.e(XorDecoder.decode(new byte[]{}, 33), StringDecryptor.decrypt(new byte[]{}, 45), e2);
            }

        }
        // Order-number and withhold payments need newer versions (1800 and 2110); a null payInfo
        // skips this check.
        if ( (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800)
                || (payInfo != null && payInfo.isWithHoldPay() && versionCode < 2110)) {
            jumpToClient(0, true, null);
            return false;
        }
        // Same routing rules as requestPay, using the second cached threshold.
        if (versionCode < 0
                || (requestCode == 0 && versionCode < 9)
                || (requestCode == 2 && versionCode < 600)
                || (!AppUtils.isVivoManufacturer() && versionCode < 600)
                || (!AppUtils.isVivoManufacturer() && versionCode < lowVersionInt2 && isPkEnable)) {

            jumpToClient(0, true, null);
            AppLog.d(StringDecryptor.decrypt(new byte[]{}, 228), XorDecoder.decode(new byte[]{}, 160));

        } else {
            if (versionCode < 600) {
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 40), StringDecryptor.decrypt(new byte[]{}, 190));
                return true;
            } else if (versionCode >= 600) {
                AppLog.d(StringDecryptor.decrypt(new byte[]{}, 195), XorDecoder.decode(new byte[]{}, 124));
                sendJumpCommand(activity);
            }
        }

        return false;
    }

    public boolean startPayWithFallback(Activity activity, VivoPayInfo payInfo,
                                        VivoPayCallback vivoPayCallback, int requestCode, int payType, boolean autoRetry) {
        resetState();
        resumeRetry = false;

        // This path has no guard flag, so repeated calls are not blocked.
        int versionCode = AppUtils.getPackageVersionCode(appContext, StringDecryptor.decrypt(new byte[]{}, 129));
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 66), StringDecryptor.decrypt(new byte[]{}, 48) + versionCode);

        // Example: a non-empty order number with version 1700 needs the downgrade, and so does
        // autoRetry with version 1400 or any version below 21.
        boolean needVersionDowngrade = payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && versionCode < 1800;
        needVersionDowngrade |= versionCode < 21;
        needVersionDowngrade |= versionCode < 600 && !AppUtils.isVivoManufacturer();
        needVersionDowngrade |= autoRetry && versionCode < 1500;
        // The jump uses the Activity from SdkManager, not the one passed in; the passed one is
        // stored for continuePay.
        Activity account = SdkManager.getInstance().getActivity();
        // 需要降级且存在可用的 Activity 时跳转客户端
        if (needVersionDowngrade && account != null) {
            // Step 2 also keeps requestCode, which continuePay passes to payInternalWithType.
            payStep = 2;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = vivoPayCallback;
            this.requestCode = requestCode;
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put(XorDecoder.decode(new byte[]{}, 132), String.valueOf(26));
            String token = SdkManager.getInstance().getAccountToken();
            paramsMap.put(StringDecryptor.decrypt(new byte[]{}, 164), token);
            // The continue flag is always true here, so a successful return resumes the stored
            // payment.
            paramsMap.put(StringDecryptor.decrypt(new byte[]{}, 135), String.valueOf(true));
            String url = ParamUtils.appendParams(StringDecryptor.decrypt(new byte[]{}, 227), paramsMap);
            JumpUtils.jumpToClientActivity(account, url, appContext.getPackageName(), null);
            return false;
        }
        AppLog.w(StringDecryptor.decrypt(new byte[]{}, 142), XorDecoder.decode(new byte[]{}, 44) + needVersionDowngrade
                + StringDecryptor.decrypt(new byte[]{}, 204) + account);

        // Returns true when no downgrade is needed or SdkManager has no Activity, and leaves the
        // state reset.
        return true;
    }
}
