package com.fenroria;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.base.sdk.common.display.DensityUtil;
import app.log.AppLog;
import app.common.utils.StringCodec;
import app.common.utils.TaskScheduler;
import app.settings.SettingsManager;
import app.manifest.xml.SplashManager;
import app.sdk.bridge.LifecycleHelper;
import app.sdk.bridge.RequestConfig;
import app.sdk.bridge.SdkBridge;
import app.sdk.bridge.StatusEvent;
import app.reflect.util.ReflectLauncher;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    public LifecycleHelper gameLifecycle = new LifecycleHelper(this);

    public SdkBridge gameManager;
    private String TAG = XorDecoder.decode(new byte[]{}, 139);
    public ArrayList<Integer> payList = new ArrayList<>();
    public ArrayList<String> tradeList = new ArrayList<>();
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    public void init() {
        ReflectLauncher.getInstance().setActivity(this);
        gameManager = SdkBridge.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    private void requestPermissionsCallUnity(int i, String[] strArr, int[] iArr, int i2) {
        try {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            for (int i3 = 0; i3 < strArr.length; i3++) {
                String str = StringDecryptor.decrypt2(new byte[]{}, 116) + strArr[i3] + StringDecryptor.decrypt2(new byte[]{}, 16) + iArr[i3] + XorDecoder.decode(new byte[]{}, 17);
                jSONArray.put(new JSONObject(str));
            }
            jSONObject.put(StringDecryptor.decrypt2(new byte[]{}, 14), i);
            jSONObject.put(StringDecryptor.decrypt2(new byte[]{}, 224), i2);
            jSONObject.put(StringDecryptor.decrypt2(new byte[]{}, 200), (Object) jSONArray);
            AppLog.debug(this.TAG, StringDecryptor.decrypt2(new byte[]{}, 136) + jSONObject.toString());
            UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 199), StringDecryptor.decrypt2(new byte[]{}, 199), jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            setRequestedOrientation(SplashManager.getInstance().getLayoutStyle());
        } catch (Exception ignored) {
        }
        this.clickStartTime = 0;
        this.clickTime = 0;
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        init();
        this.gameLifecycle.onCreate(bundle, this);
        try {
            if (SplashManager.getInstance().isImmersive()) {
                hideUpdateWin();
            }
            boolean isPreloadEnabled = SplashManager.getInstance().isPreloadEnabled();
            if (isPreloadEnabled) {
                SdkBridge.getInstance().setForceUpdate(isPreloadEnabled);
            }
        } catch (Exception ignored) {
        }
        SdkBridge.getInstance().setExitCallBack(new SdkBridge.ExitCallback() {
            @Override
            public void onExit() {
                AppLog.debug(GameActivity.this.TAG, XorDecoder.decode(new byte[]{}, 42));
                GameActivity.this.mUnityPlayer.destroy();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.gameManager.setKeyEnable(false, 0);
        this.gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.gameManager.setKeyEnable(this.gameManager.isKey(), 600);
        this.gameLifecycle.onResume(this);
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.gameLifecycle.onStop();
    }

    @Override
    public void onBackPressed() {
        this.gameLifecycle.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        this.gameLifecycle.maybeShowAd(z);
        AppLog.debug(this.TAG, XorDecoder.decode(new byte[]{}, 42));
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i != 1) {
            requestPermissionsCallUnity(i, strArr, iArr, 3);
            return;
        } else if (Build.VERSION.SDK_INT >= 23) {
            boolean z = false;
            int i2 = 0;
            while (true) {
                if (i2 >= strArr.length) {
                    break;
                } else if (iArr[i2] == -1) {
                    z = true;
                    break;
                } else {
                    i2++;
                }
            }
            if (!z) {
                requestPermissionsCallUnity(i, strArr, iArr, 0);
            } else if (!shouldShowRequestPermissionRationale(strArr[0])) {
                requestPermissionsCallUnity(i, strArr, iArr, 1);
            } else {
                requestPermissionsCallUnity(i, strArr, iArr, 2);
            }
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        this.gameLifecycle.onActivityResult(this, i, i2, intent);
    }

    public void setTjParameter(String str) {
        SdkBridge.getInstance().setTjParameter(str);
    }

    public void TJCustomEvent(String str) {
        SdkBridge.getInstance().TJCustomEvent(str);
    }

    public void TJEventValue(String str, HashMap<String, String> hashMap, int i) {
        SdkBridge.getInstance().TJEventValue(str, hashMap, i);
    }

    public void TJPay(double d, double d2, int i) {
        SdkBridge.getInstance().TJPay(d, d2, i);
    }

    public void TJBonus(double d, int i) {
        SdkBridge.getInstance().bonus(d, i);
    }

    public void TJBuy(String str, int i, double d) {
        SdkBridge.getInstance().buy(str, i, d);
    }

    public void TJUse(String str, int i, double d) {
        SdkBridge.getInstance().use(str, i, d);
    }

    public void TJPayAndBuy(double d, String str, int i, double d2, int i2) {
        SdkBridge.getInstance().TJPayAndBuy(d, str, i, d2, i2);
    }

    public void TJProfileSignIn(String str, String str2) {
        SdkBridge.getInstance().profileSignIn(str, str2);
    }

    public void TJProfileSignOff() {
        SdkBridge.getInstance().profileSignOff();
    }

    public void TJPayCharge(String str, int i, int i2) {
        SdkBridge.getInstance().reportPayResult(str, SdkBridge.getInstance().getDefaultPayType(), i, i2);
    }

    public void TJChargeResult(String str) {
        SdkBridge.getInstance().TJChargeResult(str);
    }

    public void TJBonus(String str, int i, double d, int i2) {
        SdkBridge.getInstance().bonus(str, i, d, i2);
    }

    public boolean isExistModule(String str) {
        return this.gameManager.isExistModule(str);
    }

    public void AdClickedCall(String str) {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 245), XorDecoder.decode(new byte[]{}, 29), str);
    }

    public void AdResultCall(boolean z, RequestConfig requestConfig) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 223), XorDecoder.decode(new byte[]{}, 160), String.format(StringDecryptor.decrypt2(new byte[]{}, 22), requestConfig.getAppName(), Boolean.valueOf(z), Integer.valueOf(requestConfig.getVersionCode()), requestConfig.getRequestUrl(), requestConfig.getChannel(), requestConfig.getDeviceId(), requestConfig.getExtra(), Integer.valueOf(requestConfig.isEnabled())));
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 192), XorDecoder.decode(new byte[]{}, 188), requestConfig.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(RequestConfig requestConfig) {
        if (requestConfig != null) {
            String appName = requestConfig.getAppName();
            String networkType = requestConfig.getNetworkType();
            int type = requestConfig.getType();
            AppLog.debug(XorDecoder.decode(new byte[]{}, 193), StringDecryptor.decrypt2(new byte[]{}, 240) + requestConfig.getRetryCount() + StringDecryptor.decrypt2(new byte[]{}, 8) + appName);
            if (requestConfig.getRetryCount() == 0) {
                AdClickedCall(appName);
            } else if (requestConfig.getRetryCount() == 3 && !networkType.equals(XorDecoder.decode(new byte[]{}, 9))) {
                AppLog.debug(XorDecoder.decode(new byte[]{}, 24), StringDecryptor.decrypt2(new byte[]{}, 136) + type);
                if (type == 0) {
                    AdResultCall(true, requestConfig);
                } else {
                    AdResultCall(false, requestConfig);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(StatusEvent statusEvent) {
        if (statusEvent != null) {
            Object[] objArr = statusEvent.getArgs();
            switch (statusEvent.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) objArr[0]);
                    return;
                case 1:
                case 2:
                    getUserInfoResultCallUnity((Boolean) objArr[0], (String) objArr[1]);
                    return;
                case 3:
                    requestPushInfoCallUnity((Boolean) objArr[0]);
                    return;
                case 4:
                    requestGameParamCallUnity((String) objArr[0], (Integer) objArr[1]);
                    return;
                case 5:
                    requestCashInfoCallUnity((Integer) objArr[0], (Integer) objArr[1], (String) objArr[2]);
                    return;
                case 6:
                    requestIntegralDataCallUnity((String) objArr[0], (String) objArr[1]);
                    return;
                case 7:
                    requestNetCashInfoCallUnity((Integer) objArr[0], (String) objArr[1], (String) objArr[2]);
                    return;
                case 8:
                    requestInviteInfoCallUnity((Integer) objArr[0], (String) objArr[1], (String) objArr[2]);
                    return;
                case 9:
                    requestGetSceneNameCallUnity();
                    return;
                case 11:
                    PayResultCallUnity((String) objArr[0], ((Integer) objArr[1]).intValue(), (String) objArr[2], (String) objArr[3]);
                    return;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) objArr[0], (String) objArr[1], (String) objArr[2]);
                    return;
                case 13:
                    requestQuestionCallUnity((String) objArr[0], (String) objArr[1]);
                    return;
                case 14:
                    requestCDKeyCallUnity((String) objArr[0], (String) objArr[1], (String) objArr[2]);
                    return;
                case 15:
                    requestPvpInfoCallUnity((Integer) objArr[0], (String) objArr[1], (String) objArr[2]);
                    return;
                case 16:
                    requestSurveyCallUnity((String) objArr[0], (String) objArr[1]);
                    return;
                case 17:
                    requestApkUpdateCallUnity((String) objArr[0]);
                    return;
                case 18:
                    requestGetNodeInfoCallUnity();
                    return;
                case 20:
                    onAdStart(((Boolean) objArr[0]).booleanValue(), (String) objArr[1]);
                    return;
                case 21:
                    msgAdResultCall((String) objArr[0]);
                    return;
                case 22:
                    openWxCustomerResultCallUnity((String) objArr[0], (String) objArr[1]);
                    return;
                case 23:
                    reportUserDataCallUnity((String) objArr[0], ((Integer) objArr[1]).intValue(), (String) objArr[2]);
                    return;
                case 24:
                    authCertifyCallUnity((String) objArr[0]);
                    return;
                case 25:
                    coolSplashCallUnity((String) objArr[0], (String) objArr[1]);
                    return;
                case 26:
                    unshippedCallUnity((String) objArr[0], (String) objArr[1]);
                    return;
                case 27:
                    questionnaireUnity(((Boolean) objArr[0]).booleanValue());
                    return;
                case 28:
                    accountLevelUnity((String) objArr[0]);
                    return;
                default:
                    return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String str) {
        if (!TextUtils.isEmpty(str) && str.contains(XorDecoder.decode(new byte[]{}, 112))) {
            String str2 = str.split(StringDecryptor.decrypt2(new byte[]{}, 79))[1];
            UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 206), StringDecryptor.decrypt2(new byte[]{}, 225), str2);
        } else if (!TextUtils.isEmpty(str) && str.contains(StringDecryptor.decrypt2(new byte[]{}, 4))) {
            String str3 = str.split(StringDecryptor.decrypt2(new byte[]{}, 55))[1];
            UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 100), XorDecoder.decode(new byte[]{}, 106), StringDecryptor.decrypt2(new byte[]{}, 5) + str3);
        } else if (!TextUtils.isEmpty(str) && str.contains(StringDecryptor.decrypt2(new byte[]{}, 178))) {
            String str4 = str.split(XorDecoder.decode(new byte[]{}, 26))[1];
            UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 74), XorDecoder.decode(new byte[]{}, 24), XorDecoder.decode(new byte[]{}, 87) + str4);
        }
    }

    public void getUserInfoResultCallUnity(boolean z, String str) {
        String result = z ? str + XorDecoder.decode(new byte[]{}, 52) : str + StringDecryptor.decrypt2(new byte[]{}, 253);
        AppLog.info(XorDecoder.decode(new byte[]{}, 146), XorDecoder.decode(new byte[]{}, 225) + result);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 57), XorDecoder.decode(new byte[]{}, 23), result);
    }

    public void requestHbGroupInfoCallUnity(int i, String str, String str2) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 188), XorDecoder.decode(new byte[]{}, 230), i + StringDecryptor.decrypt2(new byte[]{}, 20) + str + StringDecryptor.decrypt2(new byte[]{}, 72) + str2);
    }

    public void requestQuestionCallUnity(String str, String str2) {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 182), str + StringDecryptor.decrypt2(new byte[]{}, 187) + str2);
    }

    public void requestCDKeyCallUnity(String str, String str2, String str3) {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 58), XorDecoder.decode(new byte[]{}, 28), str + XorDecoder.decode(new byte[]{}, 76) + str2 + StringDecryptor.decrypt2(new byte[]{}, 75) + str3);
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 19), XorDecoder.decode(new byte[]{}, 254), "");
    }

    public void requestSurveyCallUnity(String str, String str2) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 172), XorDecoder.decode(new byte[]{}, 204), str + StringDecryptor.decrypt2(new byte[]{}, 130) + str2);
    }

    public void requestApkUpdateCallUnity(String url) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 158), XorDecoder.decode(new byte[]{}, 245), url);
    }

    public void requestGetNodeInfoCallUnity() {
        AppLog.debug(XorDecoder.decode(new byte[]{}, 219), StringDecryptor.decrypt2(new byte[]{}, 71));
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 34), XorDecoder.decode(new byte[]{}, 206), "");
    }

    public void msgAdResultCall(String message) {
        Log.e(StringDecryptor.decrypt2(new byte[]{}, 115), StringDecryptor.decrypt2(new byte[]{}, 84) + message);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 122), StringDecryptor.decrypt2(new byte[]{}, 178), message);
    }

    public void onAdStart(boolean z, String str) {
        String str2 = Boolean.toString(z) + StringDecryptor.decrypt2(new byte[]{}, 173) + str;
        Log.e(XorDecoder.decode(new byte[]{}, 162), XorDecoder.decode(new byte[]{}, 66) + str2);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 163), StringDecryptor.decrypt2(new byte[]{}, 195), str2);
    }

    public void questionnaireUnity(boolean z) {
        AppLog.info(TAG, StringDecryptor.decrypt2(new byte[]{}, 183) + z);
        StringBuilder sb = new StringBuilder();
        sb.append(z);
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 115), XorDecoder.decode(new byte[]{}, 20), sb.toString());
    }

    public void accountLevelUnity(String level) {
        StringBuilder sb = new StringBuilder();
        sb.append(level);
        AppLog.info(TAG, XorDecoder.decode(new byte[]{}, 105) + level);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 201), XorDecoder.decode(new byte[]{}, 160), sb.toString());
    }

    public void authCertifyCallUnity(String str) {
        AppLog.info(TAG, str);
        if (!TextUtils.isEmpty(str)) {
            int i = 1;
            int i2 = 0;
            boolean parsed = true;
            try {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    if (jSONObject.has(XorDecoder.decode(new byte[]{}, 127))) {
                        i = jSONObject.getInt(XorDecoder.decode(new byte[]{}, 22));
                        if (i == 0 && jSONObject.has(StringDecryptor.decrypt2(new byte[]{}, 128))) {
                            String str2 = StringCodec.decode(jSONObject.getString(StringDecryptor.decrypt2(new byte[]{}, 69)));
                            JSONObject jSONObject2 = new JSONObject(str2);
                            if (jSONObject2.has(StringDecryptor.decrypt2(new byte[]{}, 173))) {
                                i2 = jSONObject2.getInt(StringDecryptor.decrypt2(new byte[]{}, 135));
                            }
                        }
                    }
                } catch (JSONException e) {
                    parsed = false;
                    AppLog.info(TAG, StringDecryptor.decrypt2(new byte[]{}, 179));
                }
            } catch (Throwable e) {
                // Unity is still told about the failure before the error is passed on
                UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 71), StringDecryptor.decrypt2(new byte[]{}, 156), i + StringDecryptor.decrypt2(new byte[]{}, 69) + str + XorDecoder.decode(new byte[]{}, 36) + "0");
                throw e;
            }
            if (parsed) {
                UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 51), XorDecoder.decode(new byte[]{}, 220), i + XorDecoder.decode(new byte[]{}, 165) + str + StringDecryptor.decrypt2(new byte[]{}, 51) + i2);
            } else {
                UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 98), XorDecoder.decode(new byte[]{}, 107), i + XorDecoder.decode(new byte[]{}, 45) + str + XorDecoder.decode(new byte[]{}, 44) + "0");
            }
        } else {
            UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 223), XorDecoder.decode(new byte[]{}, 103) + str + XorDecoder.decode(new byte[]{}, 130));
        }
    }

    public void unshippedCallUnity(String orderId, String status) {
        AppLog.info(TAG, StringDecryptor.decrypt2(new byte[]{}, 114) + orderId + XorDecoder.decode(new byte[]{}, 222) + status);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 87), StringDecryptor.decrypt2(new byte[]{}, 201), StringDecryptor.decrypt2(new byte[]{}, 116) + orderId + XorDecoder.decode(new byte[]{}, 219) + status);
    }

    public void coolSplashCallUnity(String str, String str2) {
        String str3 = XorDecoder.decode(new byte[]{}, 123) + str + XorDecoder.decode(new byte[]{}, 34) + str2;
        AppLog.info(TAG, str3);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 17), StringDecryptor.decrypt2(new byte[]{}, 233), str + StringDecryptor.decrypt2(new byte[]{}, 249) + str2);
    }

    public void reportUserDataCallUnity(String str, int i, String str2) {
        AppLog.info(TAG, str2);
        String decode = i == 0 ? XorDecoder.decode(new byte[]{}, 21) : XorDecoder.decode(new byte[]{}, 192);
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 187), XorDecoder.decode(new byte[]{}, 246), str + "#" + decode + "#" + str2);
    }

    public void openWxCustomerResultCallUnity(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(XorDecoder.decode(new byte[]{}, 211));
        sb.append(str2);
        String sb2 = sb.toString();
        AppLog.verbose(StringDecryptor.decrypt2(new byte[]{}, 188), XorDecoder.decode(new byte[]{}, 172) + sb2);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 99), StringDecryptor.decrypt2(new byte[]{}, 142), sb2);
    }

    public void PayResultCallUnity(String result, int payId, String amount, String tradeId) {
        String unityMessage = XorDecoder.decode(new byte[]{}, 115);
        if (result.equals(StringDecryptor.decrypt2(new byte[]{}, 8))) {
            this.payList.add(Integer.valueOf(payId));
            this.tradeList.add(tradeId + StringDecryptor.decrypt2(new byte[]{}, 167) + payId);
            this.tradeInfoList.add(tradeId + StringDecryptor.decrypt2(new byte[]{}, 10) + payId + StringDecryptor.decrypt2(new byte[]{}, 65) + amount);
            Log.e(TAG, XorDecoder.decode(new byte[]{}, 176) + tradeId + XorDecoder.decode(new byte[]{}, 4) + payId + StringDecryptor.decrypt2(new byte[]{}, 43) + amount);
            StringBuilder sb = new StringBuilder();
            sb.append(payId);
            sb.append(XorDecoder.decode(new byte[]{}, 173));
            sb.append(amount);
            unityMessage = sb.toString();
        } else if (result.equals(StringDecryptor.decrypt2(new byte[]{}, 204))) {
            unityMessage = payId + XorDecoder.decode(new byte[]{}, 56) + amount;
        } else if (result.equals(XorDecoder.decode(new byte[]{}, 196))) {
            unityMessage = payId + StringDecryptor.decrypt2(new byte[]{}, 135) + amount;
        }
        String str = unityMessage + XorDecoder.decode(new byte[]{}, 236) + tradeId;
        Log.e(TAG, StringDecryptor.decrypt2(new byte[]{}, 240) + str);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 55), XorDecoder.decode(new byte[]{}, 65), str);
    }

    public void reportUserData(String str) {
        SdkBridge.getInstance().reportUserData(str);
    }

    public String getAutoNodeInfo() {
        return SdkBridge.getInstance().getAutoNodeInfo();
    }

    public void setNodeInfo(String str) {
        SdkBridge.getInstance().setNodeInfo(str);
    }

    public void openAutoPos(String str) {
        SdkBridge.getInstance().openAutoPos(str);
    }

    public void closeAutoPos(String str) {
        SdkBridge.getInstance().closeAutoPos(str);
    }

    public void setSceneName(String str) {
        SdkBridge.getInstance().setSceneName(str);
    }

    public void getChatList() {
        SdkBridge.getInstance().getChatList();
    }

    public int getCurBatteryLev() {
        return SdkBridge.getInstance().getCurBatteryLev();
    }

    public String getConfigValue(String str) {
        return SdkBridge.getInstance().getConfigValue(str);
    }

    public String getSignature() {
        return SdkBridge.getInstance().getSignature();
    }

    public String getUuid() {
        return SdkBridge.getInstance().getUuid();
    }

    public String getDnid() {
        return SdkBridge.getInstance().getDnid();
    }

    public String getAndroidId() {
        return SdkBridge.getInstance().getAndroidId();
    }

    public String getOaid() {
        return SdkBridge.getInstance().getOaid();
    }

    public String getLsn() {
        return SdkBridge.getInstance().getLsn();
    }

    public String getImei() {
        return SdkBridge.getInstance().getImei();
    }

    public String getImsi() {
        return SdkBridge.getInstance().getImsi();
    }

    public String getAppName() {
        return SdkBridge.getInstance().getAppName();
    }

    public String getVerName() {
        return SdkBridge.getInstance().getVerName();
    }

    public String getPkgName() {
        return SdkBridge.getInstance().getPkgName();
    }

    public String getChannel() {
        return SdkBridge.getInstance().getChannel();
    }

    public String getAppid() {
        return SdkBridge.getInstance().getAppid();
    }

    public String getPrjid() {
        return SdkBridge.getInstance().getPrjid();
    }

    public int getNetState() {
        return SdkBridge.getInstance().getNetState();
    }

    public int getMarketType() {
        return SdkBridge.getInstance().getMarketType();
    }

    public String getOpenGLVersion() {
        return SdkBridge.getInstance().getOpenGLVersion();
    }

    public long getElapsedRealtime() {
        return SdkBridge.getInstance().getElapsedRealtime();
    }

    public String getIp() {
        return SdkBridge.getInstance().getIp();
    }

    public String getWifiSSID() {
        return SdkBridge.getInstance().getWifiSSID();
    }

    public String getAssetsFileData(String str) {
        return SdkBridge.getInstance().getAssetsFileData(str);
    }

    public void setGameSystemUrl(String str) {
        SdkBridge.getInstance().setGameSystemUrl(str);
    }

    public void kafkaReport(int i, String str) {
        SdkBridge.getInstance().kafkaReport(i, str);
    }

    public void gameSystemLogin(String str, String str2, String str3, int i, int i2, int i3, int i4, HashMap<String, String> hashMap, String str4, String str5, String str6) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", str, str2, str3, i, i2, i3, i4, hashMap, str4, str5, str6);
    }

    public void gameSystemLogin(String str, String str2, String str3, int i, int i2, int i3, int i4, String str4, String str5, String str6, String str7) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", str, str2, str3, i, i2, i3, i4, str4, str5, str6, str7);
    }

    public void gameSystemQuery(String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, HashMap<String, String> hashMap, String str5, String str6, String str7) {
        SdkBridge.getInstance().gameSystemLogin(1002, str, str2, str3, str4, i, i2, i3, i4, hashMap, str5, str6, str7);
    }

    public void gameSystemQuery(String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, String str5, String str6, String str7, String str8) {
        SdkBridge.getInstance().gameSystemLogin(1002, str, str2, str3, str4, i, i2, i3, i4, str5, str6, str7, str8);
    }

    public void gameSystemReport(String str, int i, int i2, int i3, HashMap<String, String> hashMap, String str2, String str3) {
        SdkBridge.getInstance().gameSystemReport(2001, str, i, i2, i3, hashMap, str2, str3);
    }

    public void gameSystemReport(String str, int i, int i2, int i3, String str2, String str3, String str4) {
        SdkBridge.getInstance().gameSystemReport(2001, str, i, i2, i3, str2, str3, str4);
    }

    public void gameSystemRegister(String str, String str2, String str3, int i, int i2, int i3, int i4, HashMap<String, String> hashMap, String str4, String str5, String str6) {
        SdkBridge.getInstance().gameSystemLogin(1001, "", str, str2, str3, i, i2, i3, i4, hashMap, str4, str5, str6);
    }

    public void gameHolidays() {
        SdkBridge.getInstance().gameHolidays();
    }

    public void gameSystemBind(String str, String str2, String str3, String str4, String str5, int i) {
        SdkBridge.getInstance().gameSystemBind(str, str2, str3, str4, str5, i);
    }

    public void login(int i) {
        SdkBridge.getInstance().login(i, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean z, String str) {
                EventBus.getDefault().post(new StatusEvent(0, Boolean.valueOf(z)));
            }
        });
    }

    public void openRank() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openRank();
            }
        });
    }

    public void getInviteInfo() {
        SdkBridge.getInstance().getInviteInfo();
    }

    public void pvpGameStart(String str) {
        SdkBridge.getInstance().pvpGameStart(str);
    }

    public void pvpReceiveAward(String str) {
        SdkBridge.getInstance().pvpReceiveAward(str);
    }

    public void pvpWithDrawList(int i, int i2) {
        SdkBridge.getInstance().pvpWithDrawList(i, i2);
    }

    public void setPayWxFirst() {
        SdkBridge.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        SdkBridge.getInstance().setPayZfbFirst();
    }

    public String getDefaultFeeInfo() {
        return SdkBridge.getInstance().getDefaultFeeInfo();
    }

    public String getFeeInfoByType(int i) {
        return SdkBridge.getInstance().getFeeInfoByType(i);
    }

    public String getDefaultFeeItem(int i) {
        return SdkBridge.getInstance().getDefaultFeeItem(i);
    }

    public String getFeeItemByTypeAndId(int i, int i2) {
        return SdkBridge.getInstance().getFeeItemByTypeAndId(i, i2);
    }

    public boolean getAuditSwitch() {
        return SdkBridge.getInstance().getAuditSwitch();
    }

    public void checkOrderId(String str) {
        SdkBridge.getInstance().checkOrderId(str);
    }

    public void getLostOrderData() {
        SdkBridge.getInstance().getLostOrderData();
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5) {
        final int i4 = i;
        final int i5 = i2;
        final String str6 = str;
        final String str7 = str2;
        final int i6 = i3;
        final String str8 = str3;
        final String str9 = str4;
        final String str10 = str5;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i4, i5, str6, str7, i6, str8, str9, str10);
            }
        });
    }

    public void orderPayWithType(int i, int i2, int i3, String str) {
        final int i4 = i;
        final int i5 = i2;
        final int i6 = i3;
        final String str2 = str;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPayWithType(i4, i5, i6, str2);
            }
        });
    }

    public String getConfigVigameValue(String str) {
        return SdkBridge.getInstance().getConfigVigameValue(str);
    }

    public void closeAd(String str) {
        final String str2 = str;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAd(str2);
            }
        });
    }

    public boolean isAdReady(String str) {
        return SdkBridge.getInstance().isAdReady(str);
    }

    public boolean isPayReady() {
        return SdkBridge.getInstance().isPayReady();
    }

    public void share(final HashMap<String, String> hashMap) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().share(hashMap);
            }
        });
    }

    public void orderPay(final int i, final int i2) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i, i2);
            }
        });
    }

    public void share(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            final Iterator<String> keys = jSONObject.keys();
            HashMap hashMap = new HashMap();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject.getString(next));
            }
            final HashMap hashMap2 = hashMap;
            TaskScheduler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SdkBridge.getInstance().share(hashMap2);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void orderPay(int i) {
        final int i2 = i;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i2);
            }
        });
    }

    public void orderPay(int i, HashMap<String, String> hashMap) {
        final int i2 = i;
        final HashMap<String, String> hashMap2 = hashMap;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i2, hashMap2);
            }
        });
    }

    public void orderPay(int i, String str) {
        final int i2 = i;
        final String str2 = str;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i2, str2);
            }
        });
    }

    public void orderPay(String str) {
        final String str2 = str;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(str2);
            }
        });
    }

    public void openAd(final String str, final int i, final int i2, final int i3, final int i4) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(str, i, i2, i3, i4);
            }
        });
    }

    public void openInnerUrl(String str) {
        final String str2 = str;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openInnerUrl(str2);
            }
        });
    }

    public void openPrivacyPolicy() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openUserAgreement() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openUserAgreementByWeb() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openMiniProgram(String str, String str2) {
        final String str3 = str;
        final String str4 = str2;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMiniProgram(str3, str4);
            }
        });
    }

    public void openUrl(String str) {
        final String str2 = str;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUrl(str2);
            }
        });
    }

    public void openDialogWeb(String str, String str2) {
        final String str3 = str;
        final String str4 = str2;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openDialogWeb(str3, str4);
            }
        });
    }

    public void openActivityWeb(String str, String str2) {
        final String str3 = str;
        final String str4 = str2;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityWeb(str3, str4);
            }
        });
    }

    public void openActivityNotice() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openMoreGame() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMoreGame();
            }
        });
    }

    public void openFeedback(String str) {
        final String str2 = str;
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(str2);
            }
        });
    }

    public void openActivityPage() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityPage();
            }
        });
    }

    public void openAppraise() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAppraise();
            }
        });
    }

    public void closeMSGAD(String ad) {
        SdkBridge.getInstance().closeMSGAD(ad);
    }

    public void wordFilterUpdate() {
        SdkBridge.getInstance().wordFilterUpdate();
    }

    public void getDhmInfo(String string) {
        SdkBridge.getInstance().getDhmInfo(string);
    }

    public String getAdPositionParam(String ad, String parm) {
        return SdkBridge.getInstance().getAdPositionParam(ad, parm);
    }

    public void getMailConfig(String string) {
        SdkBridge.getInstance().getMailConfig(string);
    }

    public void getHbGroupMsg(int i, String string) {
        SdkBridge.getInstance().getHbGroupMsg(i, string);
    }

    public void getBlackConfig(String string) {
        SdkBridge.getInstance().getBlackConfig(string);
    }

    public void getUserSysInfo(String string) {
        SdkBridge.getInstance().getUserSysInfo(string);
    }

    public void getInviteDevoteList(int i, int i1) {
        SdkBridge.getInstance().getInviteDevoteList(i, i1);
    }

    public void getInviteDrawList(int i, int i1) {
        SdkBridge.getInstance().getInviteDrawList(i, i1);
    }

    public void setAuthForceClose(boolean b) {
        SdkBridge.getInstance().setAuthForceClose(b);
    }

    public void requestPermissions(String string) {
        SdkBridge.getInstance().requestPermissions(string);
    }

    public void showToast(String string) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showToast(string);
            }
        });
    }

    public void getUserInfo(int i) {
        SdkBridge.getInstance().getUserInfo(i, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String json) {
                EventBus.getDefault().post(new StatusEvent(1, isSuccess, json));
            }
        });
    }

    public void initGameConfig(int i) {
        SdkBridge.getInstance().initGameConfig(i);
    }

    public void getGameNoticeConfig() {
        SdkBridge.getInstance().getGameNoticeConfig();
    }

    public void getSurveyWinConfig() {
        SdkBridge.getInstance().getSurveyWinConfig();
    }

    public void getSurveyVerForNet() {
        SdkBridge.getInstance().getSurveyVerForNet();
    }

    public int getSurveyResState() {
        return SdkBridge.getInstance().getSurveyResState();
    }

    public void getVerForNet() {
        SdkBridge.getInstance().getVerForNet();
    }

    public void updateADCfg() {
        SdkBridge.getInstance().updateADCfg();
    }

    public int getButtonType(int i) {
        return SdkBridge.getInstance().getButtonType(i);
    }

    public boolean CDKeyIsSupport() {
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    public void useCDKey(String string) {
        SdkBridge.getInstance().useCDKey(string);
    }

    public void openAuth() {
        SdkBridge.getInstance().openAuth();
    }

    public void onPageStart(String string) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageStart(string);
            }
        });
    }

    public void setDomainType(int i) {
        SdkBridge.getInstance().setDomainType(i);
    }

    public void onPageEnd(String string) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageEnd(string);
            }
        });
    }


    public void replenishmentPayOrder() {
        SdkBridge.getInstance().replenishmentPayOrder();
    }

    public void setGameName (String name) {
        SdkBridge.getInstance().setGameName(name);
    }

    public String consumePayOrder(String s) {
        return SdkBridge.getInstance().consumePayOrder(s);
    }

    public void getLostOrderDataV3() {
        SdkBridge.getInstance().getLostOrderDataV3();
    }


    public void updateOrderState(String s) {
        SdkBridge.getInstance().updateOrderState(s);
    }

    public String[] GetLostTradeIdList() {
        String[] strArr = new String[this.tradeList.size()];
        for (int i = 0; i < this.tradeList.size(); i++) {
            Log.e(this.TAG, StringDecryptor.decrypt2(new byte[]{}, 102) + this.tradeList.get(i));
            strArr[i] = this.tradeList.get(i);
        }
        return strArr;
    }

    public String[] GetLostTradeInfoList() {
        String[] strArr = new String[this.tradeInfoList.size()];
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            strArr[i] = this.tradeInfoList.get(i);
        }
        return strArr;
    }

    public int[] GetPayList() {
        int[] iArr = new int[this.payList.size()];
        for (int i = 0; i < this.payList.size(); i++) {
            iArr[i] = this.payList.get(i).intValue();
        }
        return iArr;
    }

    public void ClearTradeInfoList(String s) {
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            if (this.tradeInfoList.get(i).contains(s)) {
                this.tradeInfoList.remove(i);
                return;
            }
        }
    }

    public void ClearPayList(int payId) {
        for (int i = 0; i < this.payList.size(); i++) {
            if (this.payList.get(i) == payId) {
                this.payList.remove(i);
                return;
            }
        }
    }

    public void getOrderData(String s) {
        SdkBridge.getInstance().getOrderData(s);
    }

    public void getOrderDataV3(String s) {
        SdkBridge.getInstance().getOrderDataV3(s);
    }


    public void getProdouctData() {
        SdkBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        SdkBridge.getInstance().getProdouctDataV3();
    }


    private int clickTime;

    public int getBannerHeight(String s) {
        return SdkBridge.getInstance().getBannerHeight(s);
    }

    private long clickStartTime;

    public boolean getKeyEnable() {
        return SdkBridge.getInstance().getKeyEnable();
    }

    public boolean grantedPermission(String s) {
        return SdkBridge.getInstance().grantedPermission(s);
    }

    public String nativeGetConfigString() {
        return SdkBridge.getInstance().nativeGetConfigString();
    }

    public void setKeyEnable(boolean z) {
        SdkBridge.getInstance().setKeyEnable(z, 0);
    }

    public void test() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis =  System.currentTimeMillis();
                if (currentTimeMillis - clickStartTime  < 2000) {
                    clickTime += 1;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0;
                        AppLog.debug(TAG, XorDecoder.decode(new byte[]{}, 253));
                        String string = SettingsManager.getShared().readPlain(StringDecryptor.decrypt2(new byte[]{}, 145));
                        AppLog.debug(TAG, XorDecoder.decode(new byte[]{}, 127) + string);
                        try {
                            Class cl = Class.forName(string);
                            Object newInstance = cl.newInstance();
                            Class[] clArr = new Class[1];
                            clArr[0] = Activity.class;

                            Object[] objArr = new Object[1];
                            objArr[0] = GameActivity.this;

                            String cn1 =  SettingsManager.getShared().readPair(XorDecoder.decode(new byte[]{}, 143),
                                    XorDecoder.decode(new byte[]{}, 13));

                            if (TextUtils.isEmpty(cn1)) {
                                cn1 = StringDecryptor.decrypt2(new byte[]{}, 169);
                            }

                            Method method  = cl.getMethod(cn1, clArr);

                            method .invoke(newInstance, objArr);


                        } catch (Exception e) {
                            AppLog.debug(TAG, XorDecoder.decode(new byte[]{}, 47) + e.toString());
                        }
                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                AppLog.debug(TAG, StringDecryptor.decrypt2(new byte[]{}, 234) + clickTime);
            }
        });
        FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 60.0F));
        frameparam.gravity = Gravity.TOP | Gravity.RIGHT;
        this.addContentView(frameLayout, frameparam);
    }

    public void ClearTradeIdList(String s) {
        for (int i = 0; i < this.tradeList.size(); i++) {
            if (this.tradeList.get(i).contains(s)) {
                this.tradeList.remove(i);
                return;
            }
        }
    }

    public void OpenWebGLGame(String s) {
        SdkBridge.getInstance().OpenWebGLGame(s);
    }

    public void applicationExit() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().applicationExit();
            }
        });
    }

    public int authState() {
        return SdkBridge.getInstance().authState();
    }

    public void cashMoney(int i, String str, String str2, float f, int i2) {
        SdkBridge.getInstance().cashMoney(i, str, str2, f, i2);
    }

    public void certification(String str, String str2) {
        SdkBridge.getInstance().certification(str, str2);
    }

    public void closeAccount() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAccount();
            }
        });
    }

    public void downloadApp(String str) {
        SdkBridge.getInstance().downloadApp(str);
    }

    public void exposure(String str, String str2) {
        SdkBridge.getInstance().exposure(str, str2);
    }

    public void failLevel(final String str, final String str2) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().failLevel(str, str2);
            }
        });
    }

    public void finishLevel(final String str, final String str2) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().finishLevel(str, str2);
            }
        });
    }

    public void getAccountLevel() {
        SdkBridge.getInstance().getAccountLevel();
    }

    public String getAppKey() {
        return SdkBridge.getInstance().getAppKey();
    }

    public String getBuyChannel() {
        return SdkBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return SdkBridge.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        SdkBridge.getInstance().getCashConfig();
    }

    public int getChargeStatus() {
        return SdkBridge.getInstance().getChargeStatus();
    }

    public String getCity() {
        return SdkBridge.getInstance().getCity();
    }

    public boolean getConsumeOrderSwitch() {
        return SdkBridge.getInstance().getConsumeOrderSwitch();
    }

    public String getCustomSwitch(String str) {
        return SdkBridge.getInstance().getCustomSwitch(str);
    }

    public int getDefaultPayType() {
        return SdkBridge.getInstance().getDefaultPayType();
    }

    public int getGiftCtrlFlagUse(int i) {
        return SdkBridge.getInstance().getGiftCtrlFlagUse(i);
    }

    public int getHideAdFlag() {
        return SdkBridge.getInstance().getHideAdFlag();
    }

    public void getIntegralData() {
        SdkBridge.getInstance().getIntegralData();
    }

    public int getIsHarmonyOs() {
        return SdkBridge.getInstance().getIsHarmonyOs();
    }

    public String getLaunchOption() {
        return SdkBridge.getInstance().getLaunchOption();
    }

    public void getLoginNoticeConfig() {
        SdkBridge.getInstance().getLoginNoticeConfig();
    }

    public int getMusicVolume() {
        return SdkBridge.getInstance().getMusicVolume();
    }

    public String getNativeData(String str) {
        return SdkBridge.getInstance().getNativeData(str);
    }

    public int getQuestionResState() {
        return SdkBridge.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        SdkBridge.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return SdkBridge.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        SdkBridge.getInstance().getReportUserData();
    }

    public String getTasksActvitys() {
        return SdkBridge.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return SdkBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        SdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return SdkBridge.getInstance().getUpdateInfo();
    }

    public int getVideoLimitOpenNum() {
        return SdkBridge.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int i) {
        SdkBridge.getInstance().getWeChatInfo(i);
    }

    public String getXyxConfigString() {
        return SdkBridge.getInstance().getXyxConfigString();
    }

    public void hideUpdateWin() {
        SdkBridge.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String str) {
        return SdkBridge.getInstance().identityCardVerification(str);
    }

    public void inviteADReport(int i) {
        SdkBridge.getInstance().inviteADReport(i);
    }

    public void inviteBindWX(String str, String str2, String str3, String str4) {
        SdkBridge.getInstance().inviteBindWX(str, str2, str3, str4);
    }

    public void inviteGetRankInfo() {
        SdkBridge.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        SdkBridge.getInstance().inviteLogin();
    }

    public void invitePassReport(int i) {
        SdkBridge.getInstance().invitePassReport(i);
    }

    public void inviteShare() {
        SdkBridge.getInstance().inviteShare();
    }

    public void inviteVisit() {
        SdkBridge.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int i, float f) {
        SdkBridge.getInstance().inviteWithDraw(i, f);
    }

    public boolean isAdBeOpenInLevel(String str, int i) {
        return SdkBridge.getInstance().isAdBeOpenInLevel(str, i);
    }

    public boolean isAdTypeExist(String str) {
        return SdkBridge.getInstance().isAdTypeExist(str);
    }

    public boolean isBillingPointExist(String str) {
        return SdkBridge.getInstance().isBillingPointExist(str);
    }

    public boolean isMoreGameBtn() {
        return SdkBridge.getInstance().isMoreGameBtn();
    }

    public boolean isSupportExit() {
        return SdkBridge.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int i) {
        return SdkBridge.getInstance().isSupportSocialAgent(i);
    }

    public void loginAndGetUserInfo(int i) {
        SdkBridge.getInstance().loginAndGetUserInfo(i, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String json) {
                EventBus.getDefault().post(new StatusEvent(2, isSuccess, json));
            }
        });
    }

    public void loginResultCallUnity(boolean z) {
        String str = z ? StringDecryptor.decrypt2(new byte[]{}, 31) : XorDecoder.decode(new byte[]{}, 96);
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 171), StringDecryptor.decrypt2(new byte[]{}, 73), str);
    }

    public void netCashAwardCoins(int i) {
        SdkBridge.getInstance().netCashAwardCoins(i);
    }

    public void netCashBindAL(String str) {
        SdkBridge.getInstance().netCashBindAL(str);
    }

    public void netCashBindWX(String str, String str2, String str3, String str4) {
        SdkBridge.getInstance().netCashBindWX(str, str2, str3, str4);
    }

    public void netCashCustomWithDraw(String str, float f) {
        SdkBridge.getInstance().netCashCustomWithDraw(str, f);
    }

    public void netCashEnterWallet() {
        SdkBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        SdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String str, String str2, float f) {
        SdkBridge.getInstance().netCashGetNewWithDraw(str, str2, f);
    }

    public void netCashGetPiggly() {
        SdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        SdkBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String str) {
        SdkBridge.getInstance().netCashGetRecordRequire(str);
    }

    public void netCashGetRequireWithDraw(String str, String str2, int i) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(str, str2, i);
    }

    public void netCashGetUserInfo(String str, String str2) {
        SdkBridge.getInstance().netCashGetUserInfo(str, str2);
    }

    public void netCashGetWithDrawConfig() {
        SdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int i, float f) {
        SdkBridge.getInstance().netCashLimitWithdraw(StringDecryptor.decrypt2(new byte[]{}, 0), i, f);
    }

    public void netCashLogin() {
        SdkBridge.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int i, String str, int i2) {
        SdkBridge.getInstance().netCashQuickAward(i, str, i2);
    }

    public void netCashWXLogin(String str, String str2, String str3, String str4) {
        SdkBridge.getInstance().netCashWXLogin(str, str2, str3, str4);
    }

    public void netCashWithDrawCoins(String str, int i, float f) {
        SdkBridge.getInstance().netCashWithDrawCoins(str, i, f);
    }

    public void netCashWithdraw(int i, float f) {
        SdkBridge.getInstance().netCashWithdraw(StringDecryptor.decrypt2(new byte[]{}, 155), i, f);
    }

    public void notifyNotification(final int i, final String str, final long j, final int i2, final HashMap<String, String> hashMap) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().notifyNotification(i, str, j, i2, hashMap);
            }
        });
    }

    public void openClientCenter(String str, String str2, boolean z) {
        SdkBridge.getInstance().openClientCenter(str, str2, z);
    }

    public void openDB() {
        SdkBridge.getInstance().openDB();
    }

    public int openDeepLink(String str) {
        return SdkBridge.getInstance().openDeepLink(str);
    }

    public void openExitGame() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback();
            }
        });
    }

    public void openIntegralActivity() {
        SdkBridge.getInstance().openIntegralActivity();
    }

    public void openMarket(final String str) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarket(str);
            }
        });
    }

    public void openMarketPlus(final String str, final String str2) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarketPlus(str, str2);
            }
        });
    }

    public void openNewIntegralActivity(String str) {
        SdkBridge.getInstance().openNewIntegralActivity(str);
    }

    public void openNewIntegralActivityV3(String str) {
        SdkBridge.getInstance().openNewIntegralActivityV3(str);
    }

    public boolean openNotificationSettings() {
        return SdkBridge.getInstance().openNotificationSettings();
    }

    public void openQuestionH5(String str) {
        SdkBridge.getInstance().openQuestionH5(str);
    }

    public void openQuestionnaire(String str) {
        SdkBridge.getInstance().openQuestionnaire(str);
    }

    public void openSurveyH5(String str) {
        SdkBridge.getInstance().openSurveyH5(str);
    }

    public void openWxCustomer(String str, String str2) {
        SdkBridge.getInstance().openWxCustomer(str, str2, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String json) {
                String second = "";
                String first = "";
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    first = jSONObject.getString(StringDecryptor.decrypt2(new byte[]{}, 0));
                    second = jSONObject.getString(XorDecoder.decode(new byte[]{}, 35));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new StatusEvent(22, first, second));
            }
        });
    }

    // the third argument is not passed on
    public void openYsAd(final String str, final int i, int i2, final int i3, final int i4) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAd(str, i, i3, i4);
            }
        });
    }

    public int openZfbDp() {
        String assetsFileData = getAssetsFileData(XorDecoder.decode(new byte[]{}, 239));
        return SdkBridge.getInstance().openDeepLink(assetsFileData);
    }

    public void pullLaunchAppList(String str) {
        SdkBridge.getInstance().pullLaunchAppList(str);
    }

    public void pvpAdReport(int i) {
        SdkBridge.getInstance().pvpAdReport(i);
    }

    public void pvpBindWX(String str, String str2, String str3) {
        SdkBridge.getInstance().pvpBindWX(str, str2, str3);
    }

    public void pvpLogin(String str, String str2, String str3) {
        SdkBridge.getInstance().pvpLogin(str, str2, str3);
    }

    public void pvpTicketReport(int i, int i2) {
        SdkBridge.getInstance().pvpTicketReport(i, i2);
    }

    public void pvpWithDraw(String str) {
        SdkBridge.getInstance().pvpWithDraw(str);
    }

    public boolean redeemEnable() {
        return SdkBridge.getInstance().redeemEnable();
    }

    public void reportAbTestAction(String str) {
        SdkBridge.getInstance().reportAbTestAction(str);
    }

    public void reportBalance(int i, int i2) {
        SdkBridge.getInstance().reportBalance(i, i2);
    }

    public void reportIntegral(String str) {
        SdkBridge.getInstance().reportIntegral(str);
    }

    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        SdkBridge.getInstance().reportUserGameInfo(str, str2, i, str3, str4, str5, i2, i3, str6);
    }

    public void requestCashInfoCallUnity(int i, int i2, String str) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 13), XorDecoder.decode(new byte[]{}, 137), str + XorDecoder.decode(new byte[]{}, 207) + i + StringDecryptor.decrypt2(new byte[]{}, 23) + i2);
    }

    public void requestGameParamCallUnity(String str, int i) {
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 161), StringDecryptor.decrypt2(new byte[]{}, 155), "" + i);
    }

    public void requestIntegralDataCallUnity(String str, String str2) {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 201), XorDecoder.decode(new byte[]{}, 223), str + XorDecoder.decode(new byte[]{}, 184) + str2);
    }

    public void requestInviteInfoCallUnity(int i, String str, String str2) {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 33), XorDecoder.decode(new byte[]{}, 181), i + StringDecryptor.decrypt2(new byte[]{}, 167) + str + StringDecryptor.decrypt2(new byte[]{}, 10) + str2);
    }

    public void requestNetCashInfoCallUnity(int i, String str, String str2) {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 30), XorDecoder.decode(new byte[]{}, 66), i + XorDecoder.decode(new byte[]{}, 81) + str + StringDecryptor.decrypt2(new byte[]{}, 32) + str2);
    }

    public void requestPushInfoCallUnity(boolean z) {
        String str = z ? XorDecoder.decode(new byte[]{}, 87) : XorDecoder.decode(new byte[]{}, 140);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 12), XorDecoder.decode(new byte[]{}, 100), str);
    }

    public void requestPvpInfoCallUnity(int i, String str, String str2) {
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 44), XorDecoder.decode(new byte[]{}, 15), i + StringDecryptor.decrypt2(new byte[]{}, 64) + str + XorDecoder.decode(new byte[]{}, 255) + str2);
    }

    public void requestXyxConfig(String str) {
        SdkBridge.getInstance().requestXyxConfig(str);
    }

    public void setALiYunUpData(String str) {
        SdkBridge.getInstance().setALiYunUpData(str);
    }

    public void setAccountId(String str) {
        SdkBridge.getInstance().setAccountId(str);
    }

    public void setConsumeOrderSwitch(boolean z) {
        SdkBridge.getInstance().setConsumeOrderSwitch(z);
    }

    public void setHideAdFlag(int i) {
        SdkBridge.getInstance().setHideAdFlag(i);
    }

    public void setLogFlag(boolean z) {
        SdkBridge.getInstance().setLogFlag(z);
    }

    public void setTrackArtifact(String str) {
        SdkBridge.getInstance().setTrackArtifact(str);
    }

    public void shockPhone() {
        SdkBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long j) {
        SdkBridge.getInstance().shockPhoneTime(j);
    }

    public void showMsgAD(String str, String str2) {
        SdkBridge.getInstance().showMsgAD(str, str2);
    }

    public void showPayFailDialog() {
        SdkBridge.getInstance().showPayFailDialog();
    }

    public void showYXDebugDialog() {
        ReflectLauncher.getInstance().showDebugDialog();
    }

    public void startLevel(final String str) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().startLevel(str);
            }
        });
    }

    public void sumbitRankData(final String str, final int i, final int i2, final int i3, final int i4) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().sumbitRankData(str, i, i2, i3, i4);
            }
        });
    }

    public void updateOrderStateV3(String str) {
        SdkBridge.getInstance().updateOrderStateV3(str);
    }

    public String wordFilter(String str) {
        return SdkBridge.getInstance().wordFilter(str);
    }

    public void xyxAdClickExposure(boolean z, String str) {
        SdkBridge.getInstance().xyxAdClickExposure(z, str);
    }

    public void TJCustomEvent(String str, String str2) {
        SdkBridge.getInstance().TJCustomEvent(str, str2);
    }

    public void TJEventValue(String str, String str2, int i) {
        try {
            if (!TextUtils.isEmpty(str2)) {
                HashMap<String, String> hashMap = new HashMap<>();
                JSONObject jSONObject = new JSONObject(str2);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String value = jSONObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        hashMap.put(key, value);
                    }
                }
                // -1 marks a plain custom event without a value
                if (i == -1) {
                    SdkBridge.getInstance().TJCustomEvent(str, hashMap);
                } else {
                    SdkBridge.getInstance().TJEventValue(str, hashMap, i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String str, String str2, int i) {
        SdkBridge.getInstance().TJPay(Double.parseDouble(str), Double.parseDouble(str2), i);
    }

    public void TJPayAndBuy(String str, String str2, int i, String str3, int i2) {
        SdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(str), str2, i, Double.parseDouble(str3), i2);
    }

    public void netCashGetRequireWithDraw(String str, String str2, float f) {
        SdkBridge.getInstance().netCashGetRequireWithDraw(str, str2, f);
    }

    public void netCashLimitWithdraw(String str, int i, float f) {
        SdkBridge.getInstance().netCashLimitWithdraw(str, i, f);
    }

    public void netCashWithdraw(String str, int i, float f) {
        SdkBridge.getInstance().netCashWithdraw(str, i, f);
    }

    public void openFeedback(final String str, final String str2) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(str, str2);
            }
        });
    }

    public void openYsAd(final String str, final int i, final int i2, final int i3, final int i4, final int i5) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAdLimitSize(str, i, i2, i3, i4, i5);
            }
        });
    }

    public void TJCustomEvent(String str, HashMap<String, String> hashMap) {
        SdkBridge.getInstance().TJCustomEvent(str, hashMap);
    }

    public void orderPay(final int i, final int i2, final String str) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i, i2, str);
            }
        });
    }

    public void orderPay(final int i, final int i2, final int i3, final String str) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i, i2, i3, str);
            }
        });
    }

    public void orderPay(final int i, final int i2, final String str, final String str2, final int i3, final String str3,
            final String str4, final String str5, final String str6) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(i, i2, str, str2, i3, str3, str4, str5, str6);
            }
        });
    }

    public void orderPay(final HashMap<String, String> hashMap) {
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(hashMap);
            }
        });
    }

}
