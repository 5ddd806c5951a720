/*
 * Hosts the Unity player and connects the game to the SdkBridge singleton for ads, payments,
 * login, analytics and device queries. Activity lifecycle callbacks go to a LifecycleHelper, whose
 * Lifecycle SdkBridge observes, and key input is gated by the bridge's key-enable flag. The public
 * methods mostly forward straight to SdkBridge, and those that show UI are posted to the main
 * thread through TaskScheduler. Results come back as EventBus events (StatusEvent, RequestConfig
 * or a plain String), which the subscribers turn into delimited strings for
 * UnityPlayer.UnitySendMessage. Successful payments are also kept in three lists that callers read
 * with the Get methods and prune with the Clear methods, and onCreate must run init() before any
 * callback that uses gameManager.
 */
package com.fenroria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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

/**
 * A Unity activity that is also a LifecycleOwner, so SdkBridge can observe it, and an IStart. Its
 * fields hold the bridge reference, the pending payment records and the tap-counter state for the
 * hidden overlay.
 */
public class GameActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {

    /**
     * Built with this activity at construction. It supplies the Lifecycle returned by
     * getLifecycle(), and SdkBridge is added to that Lifecycle as an observer in init().
     */
    public LifecycleHelper gameLifecycle = new LifecycleHelper(this);

    /**
     * Stays null until init() runs in onCreate. onPause, onResume, onKeyDown, onKeyUp and
     * isExistModule read this field directly rather than calling SdkBridge.getInstance(), so they
     * depend on onCreate having run first.
     */
    public SdkBridge gameManager;
    /**
     * Decoded once when the activity object is built, then used as the log tag by most log calls
     * in this class.
     */
    private String TAG = XorDecoder.decode(new byte[]{}, 139);
    /**
     * Holds the payId of each successful payment, appended by PayResultCallUnity. GetPayList
     * copies it out and ClearPayList removes one entry. A repeated success for the same payId adds
     * a second entry.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Holds entries made of a tradeId, a decoded separator and a payId, one per successful
     * payment. ClearTradeIdList removes the first entry that contains a given substring.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Holds entries made of a tradeId, payId and amount joined by decoded separators. It is filled
     * together with the two lists above, but pruned on its own by ClearTradeInfoList, so the three
     * lists can drift apart in length.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    /**
     * Gives ReflectLauncher the activity first, then fetches the bridge singleton and hands it
     * this context. Only after that is the bridge registered as a lifecycle observer, so any
     * lifecycle event it receives finds its context already set.
     */
    public void init() {
        ReflectLauncher.getInstance().setActivity(this);
        gameManager = SdkBridge.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    /**
     * Builds one JSON report for Unity. Each permission and its grant result are spliced between
     * decoded text fragments into JSON object text, parsed and added to an array. The request
     * code, the status value i2 and the array then go under three decoded keys. The loop assumes
     * grantResults is as long as permissions, which Android supplies for permission results. Any
     * exception, such as a permission name that breaks the JSON text, is only printed, and in that
     * case nothing is sent.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int i2) {
        try {
            JSONObject message = new JSONObject();
            JSONArray permissionResults = new JSONArray();
            for (int index = 0; index < permissions.length; index++) {
                String permissionResult = StringDecryptor.decrypt2(new byte[]{}, 116) + permissions[index] + StringDecryptor.decrypt2(new byte[]{}, 16) + grantResults[index] + XorDecoder.decode(new byte[]{}, 17);
                // Parsing the spliced text into a real JSONObject means a malformed fragment fails
                // here, and the catch below then drops the whole report.
                permissionResults.put(new JSONObject(permissionResult));
            }
            message.put(StringDecryptor.decrypt2(new byte[]{}, 14), requestCode);
            message.put(StringDecryptor.decrypt2(new byte[]{}, 224), i2);
            message.put(StringDecryptor.decrypt2(new byte[]{}, 200), permissionResults);
            AppLog.debug(this.TAG, StringDecryptor.decrypt2(new byte[]{}, 136) + message.toString());
            // UnitySendMessage takes a GameObject name, a method name and one string argument. The
            // JSON is therefore sent as its text form.
            UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 199), StringDecryptor.decrypt2(new byte[]{}, 199), message.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation is set before super.onCreate so the first layout already uses the splash
            // configuration's orientation. Any failure reading that configuration is ignored, and
            // the default orientation is kept.
            setRequestedOrientation(SplashManager.getInstance().getLayoutStyle());
        } catch (Exception ignored) {
        }
        // Clears the tap-window state that test() reads. With clickStartTime at 0, the first tap
        // is always far outside the 2000 ms window and starts a new count.
        this.clickStartTime = 0;
        this.clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registration comes before init() because EventBus drops non-sticky events posted while
        // no subscriber is registered. Events the bridge posts during setup therefore reach this
        // activity's subscribers.
        EventBus.getDefault().register(this);
        init();
        // Called after init() so that the helper's onCreate runs with gameManager already set and
        // observing the Lifecycle.
        this.gameLifecycle.onCreate(savedInstanceState, this);
        try {
            // Both flags come from the splash configuration. Immersive mode hides the update
            // window. The preload flag is forwarded only when true, so a false value leaves the
            // bridge's force-update setting as it was. Exceptions here are swallowed so that
            // startup continues.
            if (SplashManager.getInstance().isImmersive()) {
                hideUpdateWin();
            }
            boolean isPreloadEnabled = SplashManager.getInstance().isPreloadEnabled();
            if (isPreloadEnabled) {
                SdkBridge.getInstance().setForceUpdate(isPreloadEnabled);
            }
        } catch (Exception ignored) {
        }
        // When the bridge reports an exit, the callback logs it and destroys the Unity player
        // owned by UnityPlayerActivity. The activity itself is not finished here.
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
        // Forwards the new intent to the helper after the superclass has handled it.
        this.gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are switched off at once, with a delay argument of 0, while paused. onResume
        // restores the bridge's stored state isKey() with a delay argument of 600, so key events
        // are ignored while paused and for that delay after resuming.
        this.gameManager.setKeyEnable(false, 0);
        this.gameLifecycle.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.gameManager.setKeyEnable(this.gameManager.isKey(), 600);
        this.gameLifecycle.onResume(this);
        // Calls onWindowFocusChanged(true) by hand so the helper's maybeShowAd check also runs on
        // every resume, not only when the system reports a focus change. test() then attaches the
        // hidden tap overlay.
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards onStart to the helper after the superclass.
        this.gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards onStop to the helper after the superclass.
        this.gameLifecycle.onStop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling never runs. What back
        // does is left entirely to gameLifecycle.release().
        this.gameLifecycle.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscriber that onCreate registered, so no events are delivered
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        this.gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key as unhandled and keeps it from the Unity player while
        // the bridge has keys disabled. This happens, for example, from onPause until the delayed
        // re-enable after onResume.
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Applies the same gate as onKeyDown, so key-up events are withheld whenever key-down
        // events are.
        if (!this.gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus flag decides whether the helper shows an ad. The call is reached both from the
        // system and from onResume.
        this.gameLifecycle.maybeShowAd(hasFocus);
        AppLog.debug(this.TAG, XorDecoder.decode(new byte[]{}, 42));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 gets a detailed status. Every other request code is reported to Unity
        // with status 3 and returns early, without calling super. For code 1 below API 23 (M),
        // nothing is sent to Unity and only super runs.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Finds the first denied permission and stops there, leaving index at it. For example,
            // with permissions [A, B] and grantResults [GRANTED, DENIED], the loop stops at index
            // 1, and B is then checked for a rationale.
            boolean denied = false;
            int index = 0;
            while (true) {
                if (index >= permissions.length) {
                    break;
                } else if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                    break;
                } else {
                    index++;
                }
            }
            // Status 0 means nothing was denied, which also covers an empty permissions array.
            // Status 1 means the first denied permission needs no rationale shown. Status 2 means
            // a rationale should be shown.
            if (!denied) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else if (!shouldShowRequestPermissionRationale(permissions[index])) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
            } else {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
            }
        }
        // Reached only for request code 1 because the other codes return above. The superclass
        // therefore sees only code-1 results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the helper after the superclass has handled it.
        this.gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    public void setTjParameter(String jsonStr) {
        // Passes the JSON text on unparsed. Parsing and validation are left to the bridge.
        SdkBridge.getInstance().setTjParameter(jsonStr);
    }

    public void TJCustomEvent(String eventName) {
        // Sends a named event with no parameters. The overloads further down add a JSON-string or
        // map parameter set.
        SdkBridge.getInstance().TJCustomEvent(eventName);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        // Sends the map as given. The overload taking a JSON string further down builds this map
        // first and routes -1 values elsewhere.
        SdkBridge.getInstance().TJEventValue(eventId, params, value);
    }

    public void TJPay(double orderId, double amount, int coins) {
        // Takes numeric order and amount values. The String overload near the end parses text into
        // these doubles first.
        SdkBridge.getInstance().TJPay(orderId, amount, coins);
    }

    public void TJBonus(double amount, int goldCoins) {
        // Routes to the bridge's bonus method. A second TJBonus overload with a name, unit and
        // bonus count uses a different bonus signature.
        SdkBridge.getInstance().bonus(amount, goldCoins);
    }

    public void TJBuy(String itemName, int amount, double price) {
        // Forwards the item name, quantity and price unchanged.
        SdkBridge.getInstance().buy(itemName, amount, price);
    }

    public void TJUse(String item, int count, double price) {
        // Forwards the item, count and price unchanged.
        SdkBridge.getInstance().use(item, count, price);
    }

    public void TJPayAndBuy(double amount, String currency, int coins, double orderId, int payment) {
        // Forwards all five values unchanged. The String overload near the end parses amount and
        // orderId with Double.parseDouble first.
        SdkBridge.getInstance().TJPayAndBuy(amount, currency, coins, orderId, payment);
    }

    public void TJProfileSignIn(String provider, String user) {
        // Forwards the provider and user to the bridge's profileSignIn.
        SdkBridge.getInstance().profileSignIn(provider, user);
    }

    public void TJProfileSignOff() {
        // Forwards to the bridge's profileSignOff with no arguments.
        SdkBridge.getInstance().profileSignOff();
    }

    public void TJPayCharge(String orderId, int itemType, int money) {
        // The pay type is not supplied by the caller. It is read from the bridge's default pay
        // type at the moment of the call.
        SdkBridge.getInstance().reportPayResult(orderId, SdkBridge.getInstance().getDefaultPayType(), itemType, money);
    }

    public void TJChargeResult(String orderId) {
        // Forwards the order id to the bridge's TJChargeResult.
        SdkBridge.getInstance().TJChargeResult(orderId);
    }

    public void TJBonus(String name, int unit, double price, int bonus) {
        // Forwards the name, unit, price and bonus to the four-argument bonus method.
        SdkBridge.getInstance().bonus(name, unit, price, bonus);
    }

    public boolean isExistModule(String name) {
        // Uses the gameManager field, which is the same singleton that getInstance() returns once
        // init() has run.
        return this.gameManager.isExistModule(name);
    }

    public void AdClickedCall(String appName) {
        // Sends the clicked ad's app name to Unity unchanged, under decoded object and method
        // names.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 245), XorDecoder.decode(new byte[]{}, 29), appName);
    }

    public void AdResultCall(boolean z, RequestConfig requestConfig) {
        // Sends two messages. The first is a decoded format string filled with eight values in
        // this order: app name, result flag, version code, request URL, channel, device id, extra,
        // and the enabled value as an integer. The second carries the config's toString() text.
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
                // Type 0 reports success. Every other type value reports failure, with the same
                // config fields attached.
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
            Object[] args = statusEvent.getArgs();
            switch (statusEvent.getCode()) {
                case 0:
                    loginResultCallUnity((Boolean) args[0]);
                    return;
                case 1:
                case 2:
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    return;
                case 3:
                    requestPushInfoCallUnity((Boolean) args[0]);
                    return;
                case 4:
                    // Two arguments are unpacked, but requestGameParamCallUnity sends only the
                    // integer to Unity.
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    return;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    return;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    return;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 9:
                    requestGetSceneNameCallUnity();
                    return;
                case 11:
                    // The Integer is unboxed here because PayResultCallUnity takes an int payId,
                    // which it then stores in payList.
                    PayResultCallUnity((String) args[0], ((Integer) args[1]).intValue(), (String) args[2], (String) args[3]);
                    return;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    return;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    return;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    return;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    return;
                case 18:
                    requestGetNodeInfoCallUnity();
                    return;
                case 20:
                    onAdStart(((Boolean) args[0]).booleanValue(), (String) args[1]);
                    return;
                case 21:
                    msgAdResultCall((String) args[0]);
                    return;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    return;
                case 23:
                    reportUserDataCallUnity((String) args[0], ((Integer) args[1]).intValue(), (String) args[2]);
                    return;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    return;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    return;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    return;
                case 27:
                    questionnaireUnity(((Boolean) args[0]).booleanValue());
                    return;
                case 28:
                    accountLevelUnity((String) args[0]);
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
        // Appends one of two decoded suffixes to the payload depending on success, so Unity can
        // tell the outcome from the single string it receives.
        String result = z ? str + XorDecoder.decode(new byte[]{}, 52) : str + StringDecryptor.decrypt2(new byte[]{}, 253);
        AppLog.info(XorDecoder.decode(new byte[]{}, 146), XorDecoder.decode(new byte[]{}, 225) + result);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 57), XorDecoder.decode(new byte[]{}, 23), result);
    }

    public void requestHbGroupInfoCallUnity(int i, String str, String str2) {
        // Sends the integer, then str, then str2, joined by two decoded separators.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 188), XorDecoder.decode(new byte[]{}, 230), i + StringDecryptor.decrypt2(new byte[]{}, 20) + str + StringDecryptor.decrypt2(new byte[]{}, 72) + str2);
    }

    public void requestQuestionCallUnity(String str, String str2) {
        // Sends the two strings joined by one decoded separator.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 182), str + StringDecryptor.decrypt2(new byte[]{}, 187) + str2);
    }

    public void requestCDKeyCallUnity(String str, String str2, String str3) {
        // Sends the three strings joined by two decoded separators, in argument order.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 58), XorDecoder.decode(new byte[]{}, 28), str + XorDecoder.decode(new byte[]{}, 76) + str2 + StringDecryptor.decrypt2(new byte[]{}, 75) + str3);
    }

    public void requestGetSceneNameCallUnity() {
        // Sends an empty payload, so only the receiving method name carries meaning.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 19), XorDecoder.decode(new byte[]{}, 254), "");
    }

    public void requestSurveyCallUnity(String str, String str2) {
        // Sends the two strings joined by one decoded separator.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 172), XorDecoder.decode(new byte[]{}, 204), str + StringDecryptor.decrypt2(new byte[]{}, 130) + str2);
    }

    public void requestApkUpdateCallUnity(String url) {
        // Sends the URL unchanged.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 158), XorDecoder.decode(new byte[]{}, 245), url);
    }

    public void requestGetNodeInfoCallUnity() {
        AppLog.debug(XorDecoder.decode(new byte[]{}, 219), StringDecryptor.decrypt2(new byte[]{}, 71));
        // Like the scene-name request, this sends an empty string after logging, so the call
        // itself is the signal.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 34), XorDecoder.decode(new byte[]{}, 206), "");
    }

    public void msgAdResultCall(String message) {
        Log.e(StringDecryptor.decrypt2(new byte[]{}, 115), StringDecryptor.decrypt2(new byte[]{}, 84) + message);
        // Logs at error level through android.util.Log, not AppLog, then sends the message
        // unchanged.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 122), StringDecryptor.decrypt2(new byte[]{}, 178), message);
    }

    public void onAdStart(boolean z, String str) {
        // Boolean.toString gives "true" or "false", followed by a decoded separator and str. For
        // example, z=true produces "true", the separator, then str.
        String str2 = Boolean.toString(z) + StringDecryptor.decrypt2(new byte[]{}, 173) + str;
        Log.e(XorDecoder.decode(new byte[]{}, 162), XorDecoder.decode(new byte[]{}, 66) + str2);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 163), StringDecryptor.decrypt2(new byte[]{}, 195), str2);
    }

    public void questionnaireUnity(boolean z) {
        AppLog.info(TAG, StringDecryptor.decrypt2(new byte[]{}, 183) + z);
        StringBuilder sb = new StringBuilder();
        sb.append(z);
        // The StringBuilder turns the boolean into "true" or "false" before it is sent.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 115), XorDecoder.decode(new byte[]{}, 20), sb.toString());
    }

    public void accountLevelUnity(String level) {
        StringBuilder sb = new StringBuilder();
        sb.append(level);
        AppLog.info(TAG, XorDecoder.decode(new byte[]{}, 105) + level);
        // The StringBuilder only copies the level text. A null level becomes the text "null".
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 201), XorDecoder.decode(new byte[]{}, 160), sb.toString());
    }

    /**
     * Sends Unity one of three message forms. For an empty input, the input is wrapped in decoded
     * text. For text that parses, the message is i, a separator, the input, a separator and i2.
     * For text that fails as JSON, the same shape is used with a literal "0" in place of i2. i
     * starts at 1 and i2 at 0, so either is reported at its default when the matching key is
     * absent.
     */
    public void authCertifyCallUnity(String str) {
        AppLog.info(TAG, str);
        if (!TextUtils.isEmpty(str)) {
            int i = 1;
            int i2 = 0;
            boolean parsed = true;
            try {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // The outer integer is read only if the first decoded key is present. A nested
                    // value is looked at only when that integer equals 0.
                    if (jSONObject.has(XorDecoder.decode(new byte[]{}, 127))) {
                        i = jSONObject.getInt(XorDecoder.decode(new byte[]{}, 22));
                        if (i == 0 && jSONObject.has(StringDecryptor.decrypt2(new byte[]{}, 128))) {
                            // The nested value is a string that StringCodec decodes into further
                            // JSON text. The inner integer comes from that second object.
                            String str2 = StringCodec.decode(jSONObject.getString(StringDecryptor.decrypt2(new byte[]{}, 69)));
                            JSONObject jSONObject2 = new JSONObject(str2);
                            if (jSONObject2.has(StringDecryptor.decrypt2(new byte[]{}, 173))) {
                                i2 = jSONObject2.getInt(StringDecryptor.decrypt2(new byte[]{}, 135));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON failure clears parsed, but i keeps whatever was assigned before the
                    // failure. For example, if i was read as 0 and the nested text then fails to
                    // parse, the message below starts with 0, not the default 1.
                    parsed = false;
                    AppLog.info(TAG, StringDecryptor.decrypt2(new byte[]{}, 179));
                }
            } catch (Throwable e) {
                // Unity is still told about the failure before the error is passed on
                UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 71), StringDecryptor.decrypt2(new byte[]{}, 156), i + StringDecryptor.decrypt2(new byte[]{}, 69) + str + XorDecoder.decode(new byte[]{}, 36) + "0");
                // Any other error, such as a runtime exception from StringCodec, first reports a
                // "0" result to Unity and is then rethrown to the caller.
                throw e;
            }
            if (parsed) {
                // For example, outer value 0 and nested value 2 produce 0, a separator, the
                // original text, a separator and 2.
                UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 51), XorDecoder.decode(new byte[]{}, 220), i + XorDecoder.decode(new byte[]{}, 165) + str + StringDecryptor.decrypt2(new byte[]{}, 51) + i2);
            } else {
                UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 98), XorDecoder.decode(new byte[]{}, 107), i + XorDecoder.decode(new byte[]{}, 45) + str + XorDecoder.decode(new byte[]{}, 44) + "0");
            }
        } else {
            // Empty or null input skips parsing entirely. TextUtils.isEmpty treats null as empty,
            // and a null str becomes the text "null" when concatenated.
            UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 223), XorDecoder.decode(new byte[]{}, 103) + str + XorDecoder.decode(new byte[]{}, 130));
        }
    }

    public void unshippedCallUnity(String orderId, String status) {
        AppLog.info(TAG, StringDecryptor.decrypt2(new byte[]{}, 114) + orderId + XorDecoder.decode(new byte[]{}, 222) + status);
        // Logs the order and status, then sends them to Unity wrapped in decoded text with a
        // separator between them.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 87), StringDecryptor.decrypt2(new byte[]{}, 201), StringDecryptor.decrypt2(new byte[]{}, 116) + orderId + XorDecoder.decode(new byte[]{}, 219) + status);
    }

    public void coolSplashCallUnity(String str, String str2) {
        // The logged text uses different decoded fragments from the message sent to Unity. Only
        // the second form, str, a separator and str2, reaches the game.
        String str3 = XorDecoder.decode(new byte[]{}, 123) + str + XorDecoder.decode(new byte[]{}, 34) + str2;
        AppLog.info(TAG, str3);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 17), StringDecryptor.decrypt2(new byte[]{}, 233), str + StringDecryptor.decrypt2(new byte[]{}, 249) + str2);
    }

    public void reportUserDataCallUnity(String str, int i, String str2) {
        AppLog.info(TAG, str2);
        // A value of 0 picks one decoded label, and any other value picks the other. The message
        // is str, label and str2 joined by literal '#' characters.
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
        // Sends str and str2 joined by a decoded separator, after logging at verbose level.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 99), StringDecryptor.decrypt2(new byte[]{}, 142), sb2);
    }

    /**
     * Builds payId plus a separator plus amount when result matches one of three decoded values,
     * each with its own separator. Only the first value also records the payment in the three
     * lists. If no value matches, a decoded default text is used. In every case a separator and
     * the tradeId are appended. For example, payId 7, amount "6" and tradeId T on the first branch
     * add 7 to payList, T+sep+7 to tradeList and T+sep+7+sep+6 to tradeInfoList.
     */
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
        // The tradeId is appended on every branch, including the default, so Unity can always
        // match the message to an order.
        String str = unityMessage + XorDecoder.decode(new byte[]{}, 236) + tradeId;
        Log.e(TAG, StringDecryptor.decrypt2(new byte[]{}, 240) + str);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 55), XorDecoder.decode(new byte[]{}, 65), str);
    }

    public void reportUserData(String xyxUserId) {
        // Forwards the user id to the bridge's reportUserData.
        SdkBridge.getInstance().reportUserData(xyxUserId);
    }

    public String getAutoNodeInfo() {
        // Returns whatever node information the bridge holds.
        return SdkBridge.getInstance().getAutoNodeInfo();
    }

    public void setNodeInfo(String nodeInfo) {
        // Passes the node text to the bridge unchanged.
        SdkBridge.getInstance().setNodeInfo(nodeInfo);
    }

    public void openAutoPos(String autoPosInfo) {
        // Forwards the ad position text to the bridge's openAutoPos.
        SdkBridge.getInstance().openAutoPos(autoPosInfo);
    }

    public void closeAutoPos(String slotId) {
        // Forwards the slot id to the bridge's closeAutoPos.
        SdkBridge.getInstance().closeAutoPos(slotId);
    }

    public void setSceneName(String sceneName) {
        // Stores the scene name in the bridge.
        SdkBridge.getInstance().setSceneName(sceneName);
    }

    public void getChatList() {
        // Asks the bridge for the chat list. No value is returned here.
        SdkBridge.getInstance().getChatList();
    }

    public int getCurBatteryLev() {
        // Returns the battery level exactly as the bridge reports it.
        return SdkBridge.getInstance().getCurBatteryLev();
    }

    public String getConfigValue(String key) {
        // Looks the key up in the bridge's configuration and returns the result.
        return SdkBridge.getInstance().getConfigValue(key);
    }

    public String getSignature() {
        // Returns the bridge's signature value.
        return SdkBridge.getInstance().getSignature();
    }

    public String getUuid() {
        // Returns the bridge's UUID value.
        return SdkBridge.getInstance().getUuid();
    }

    public String getDnid() {
        // Returns the bridge's getDnid value.
        return SdkBridge.getInstance().getDnid();
    }

    public String getAndroidId() {
        // Returns the bridge's Android ID value.
        return SdkBridge.getInstance().getAndroidId();
    }

    public String getOaid() {
        // Returns the bridge's OAID value.
        return SdkBridge.getInstance().getOaid();
    }

    public String getLsn() {
        // Returns the bridge's getLsn value.
        return SdkBridge.getInstance().getLsn();
    }

    public String getImei() {
        // Returns the bridge's IMEI value.
        return SdkBridge.getInstance().getImei();
    }

    public String getImsi() {
        // Returns the bridge's IMSI value.
        return SdkBridge.getInstance().getImsi();
    }

    public String getAppName() {
        // Returns the bridge's app name.
        return SdkBridge.getInstance().getAppName();
    }

    public String getVerName() {
        // Returns the bridge's version name.
        return SdkBridge.getInstance().getVerName();
    }

    public String getPkgName() {
        // Returns the bridge's package name.
        return SdkBridge.getInstance().getPkgName();
    }

    public String getChannel() {
        // Returns the bridge's channel value.
        return SdkBridge.getInstance().getChannel();
    }

    public String getAppid() {
        // Returns the bridge's app id.
        return SdkBridge.getInstance().getAppid();
    }

    public String getPrjid() {
        // Returns the bridge's getPrjid value.
        return SdkBridge.getInstance().getPrjid();
    }

    public int getNetState() {
        // Returns the network state as the bridge's integer value.
        return SdkBridge.getInstance().getNetState();
    }

    public int getMarketType() {
        // Returns the market type as the bridge's integer value.
        return SdkBridge.getInstance().getMarketType();
    }

    public String getOpenGLVersion() {
        // Returns the bridge's OpenGL version text.
        return SdkBridge.getInstance().getOpenGLVersion();
    }

    public long getElapsedRealtime() {
        // Returns the elapsed realtime as a long from the bridge.
        return SdkBridge.getInstance().getElapsedRealtime();
    }

    public String getIp() {
        // Returns the bridge's IP address value.
        return SdkBridge.getInstance().getIp();
    }

    public String getWifiSSID() {
        // Returns the bridge's Wi-Fi SSID value.
        return SdkBridge.getInstance().getWifiSSID();
    }

    public String getAssetsFileData(String fileName) {
        // The file is read through the bridge. openZfbDp below uses this to load deep-link text
        // from assets.
        return SdkBridge.getInstance().getAssetsFileData(fileName);
    }

    public void setGameSystemUrl(String gameVersionUrl) {
        // Stores the given URL in the bridge.
        SdkBridge.getInstance().setGameSystemUrl(gameVersionUrl);
    }

    public void kafkaReport(int error, String errorMsg) {
        // Forwards the error code and message to the bridge's kafkaReport.
        SdkBridge.getInstance().kafkaReport(error, errorMsg);
    }

    public void gameSystemLogin(String accessToken, String nickName, String avatarUrl, int level, int vipLevel, int gender, int age, HashMap<String, String> extInfo, String deviceInfo, String activityId, String signature) {
        // Sends request type 1001 with an empty id. The query overloads send 1002 plus an id, and
        // gameSystemRegister also sends 1001.
        SdkBridge.getInstance().gameSystemLogin(1001, "", accessToken, nickName, avatarUrl, level, vipLevel, gender, age, extInfo, deviceInfo, activityId, signature);
    }

    public void gameSystemLogin(String gameid, String macid, String idfa, int userType, int level, int account_id, int user_id, String notice, String channelurl, String extra, String des) {
        // Sends the same 1001 type with an empty id, through the bridge overload that takes the
        // integer account and user fields.
        SdkBridge.getInstance().gameSystemLogin(1001, "", gameid, macid, idfa, userType, level, account_id, user_id, notice, channelurl, extra, des);
    }

    public void gameSystemQuery(String openId, String accessToken, String nickName, String avatarUrl, int level, int vipLevel, int gender, int age, HashMap<String, String> extInfo, String deviceInfo, String activityId, String signature) {
        // Type 1002 with the caller's openId, through the same bridge method the login uses.
        SdkBridge.getInstance().gameSystemLogin(1002, openId, accessToken, nickName, avatarUrl, level, vipLevel, gender, age, extInfo, deviceInfo, activityId, signature);
    }

    public void gameSystemQuery(String uid, String gameid, String macid, String idfa, int userType, int level, int account_id, int user_id, String notice, String channelurl, String extra, String des) {
        // Type 1002 with the caller's uid, matching the second login overload's field layout.
        SdkBridge.getInstance().gameSystemLogin(1002, uid, gameid, macid, idfa, userType, level, account_id, user_id, notice, channelurl, extra, des);
    }

    public void gameSystemReport(String itemName, int noticeId, int usedItemId, int usedItemCount, HashMap<String, String> extInfo, String paymentBody, String sessionId) {
        // Sends report type 2001 with the item and payment fields.
        SdkBridge.getInstance().gameSystemReport(2001, itemName, noticeId, usedItemId, usedItemCount, extInfo, paymentBody, sessionId);
    }

    public void gameSystemReport(String server, int level, int account_id, int vip_level, String role_name, String diamond, String coin) {
        // Also sends type 2001, but with the server, role and currency field layout.
        SdkBridge.getInstance().gameSystemReport(2001, server, level, account_id, vip_level, role_name, diamond, coin);
    }

    public void gameSystemRegister(String accessToken, String nickName, String avatarUrl, int level, int vipLevel, int gender, int age, HashMap<String, String> extInfo, String deviceInfo, String activityId, String signature) {
        // Sends exactly the arguments gameSystemLogin sends, type 1001 and an empty id, so the
        // bridge cannot tell a register from a login.
        SdkBridge.getInstance().gameSystemLogin(1001, "", accessToken, nickName, avatarUrl, level, vipLevel, gender, age, extInfo, deviceInfo, activityId, signature);
    }

    public void gameHolidays() {
        // Forwards to the bridge's gameHolidays with no arguments.
        SdkBridge.getInstance().gameHolidays();
    }

    public void gameSystemBind(String evtName, String evtType, String evtId, String channel, String ext, int amounts) {
        // Forwards all six event fields to the bridge's gameSystemBind.
        SdkBridge.getInstance().gameSystemBind(evtName, evtType, evtId, channel, ext, amounts);
    }

    public void login(int type) {
        // The result goes back out through EventBus as StatusEvent code 0, so it reaches
        // loginResultCallUnity on the main thread whatever thread the callback runs on. The data
        // string is not passed on.
        SdkBridge.getInstance().login(type, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean success, String data) {
                EventBus.getDefault().post(new StatusEvent(0, Boolean.valueOf(success)));
            }
        });
    }

    public void openRank() {
        // Posted to the main thread so the bridge opens the rank screen from the UI thread.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openRank();
            }
        });
    }

    public void getInviteInfo() {
        // Forwards to the bridge's getInviteInfo with no arguments.
        SdkBridge.getInstance().getInviteInfo();
    }

    public void pvpGameStart(String gameId) {
        // Forwards the game id to the bridge's pvpGameStart.
        SdkBridge.getInstance().pvpGameStart(gameId);
    }

    public void pvpReceiveAward(String orderId) {
        // Forwards the order id to the bridge's pvpReceiveAward.
        SdkBridge.getInstance().pvpReceiveAward(orderId);
    }

    public void pvpWithDrawList(int pvpStartTime, int pvpTimeout) {
        // Forwards the start time and timeout to the bridge's pvpWithDrawList.
        SdkBridge.getInstance().pvpWithDrawList(pvpStartTime, pvpTimeout);
    }

    public void setPayWxFirst() {
        // Forwards to the bridge's setPayWxFirst with no arguments.
        SdkBridge.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        // Forwards to the bridge's setPayZfbFirst with no arguments.
        SdkBridge.getInstance().setPayZfbFirst();
    }

    public String getDefaultFeeInfo() {
        // Returns the bridge's default fee information.
        return SdkBridge.getInstance().getDefaultFeeInfo();
    }

    public String getFeeInfoByType(int payType) {
        // Returns the fee information for the given pay type.
        return SdkBridge.getInstance().getFeeInfoByType(payType);
    }

    public String getDefaultFeeItem(int itemId) {
        // Returns the default fee item for the given item id.
        return SdkBridge.getInstance().getDefaultFeeItem(itemId);
    }

    public String getFeeItemByTypeAndId(int payType, int itemId) {
        // Returns the fee item for the given pay type and item id.
        return SdkBridge.getInstance().getFeeItemByTypeAndId(payType, itemId);
    }

    public boolean getAuditSwitch() {
        // Returns the bridge's audit switch value.
        return SdkBridge.getInstance().getAuditSwitch();
    }

    public void checkOrderId(String orderId) {
        // Forwards the order id to the bridge's checkOrderId.
        SdkBridge.getInstance().checkOrderId(orderId);
    }

    public void getLostOrderData() {
        // Forwards to the bridge's getLostOrderData. Results are not returned here.
        SdkBridge.getInstance().getLostOrderData();
    }

    public void orderPay(int payType, int amount, String proName, String desc, int count, String serverID, String roleID, String ext) {
        // The eight arguments are captured by the Runnable and passed on unchanged once it runs on
        // the main thread.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, amount, proName, desc, count, serverID, roleID, ext);
            }
        });
    }

    public void orderPayWithType(int type, int gold, int activityId, String poolId) {
        // Posted to the main thread, with the four values passed on unchanged.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPayWithType(type, gold, activityId, poolId);
            }
        });
    }

    public String getConfigVigameValue(String key) {
        // Returns the bridge's value for the given key.
        return SdkBridge.getInstance().getConfigVigameValue(key);
    }

    public void closeAd(String type) {
        // Closing an ad is posted to the main thread.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAd(type);
            }
        });
    }

    public boolean isAdReady(String str) {
        // Asks the bridge whether the named ad is ready and returns its answer.
        return SdkBridge.getInstance().isAdReady(str);
    }

    public boolean isPayReady() {
        // Returns whether the bridge reports payment as ready.
        return SdkBridge.getInstance().isPayReady();
    }

    public void share(final HashMap<String, String> args) {
        // The map itself is captured by the Runnable, so changes the caller makes to it before the
        // Runnable runs are seen by share.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().share(args);
            }
        });
    }

    public void orderPay(final int payType, final int amount) {
        // Posted to the main thread, passing only the pay type and amount.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, amount);
            }
        });
    }

    /**
     * Copies every top-level key of the JSON into a string map, then shares on the main thread.
     * getString gives each value as text. Invalid JSON is only printed, and then nothing is
     * shared.
     */
    public void share(String argsJson) {
        try {
            JSONObject argsObject = new JSONObject(argsJson);
            final Iterator<String> keys = argsObject.keys();
            HashMap args = new HashMap();
            while (keys.hasNext()) {
                String key = keys.next();
                args.put(key, argsObject.getString(key));
            }
            TaskScheduler.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SdkBridge.getInstance().share(args);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void orderPay(int activityId) {
        // Posted to the main thread with just the activity id.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(activityId);
            }
        });
    }

    public void orderPay(int proId, HashMap<String, String> map) {
        // Posted to the main thread with the product id and map.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(proId, map);
            }
        });
    }

    public void orderPay(int payType, String proname) {
        // Posted to the main thread with the pay type and product name.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, proname);
            }
        });
    }

    public void orderPay(String orderID) {
        // Posted to the main thread with the order id.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(orderID);
            }
        });
    }

    public void openAd(final String tag, final int param, final int posx, final int posy, final int forced) {
        // Posted to the main thread, passing the tag, parameter, both coordinates and the forced
        // flag unchanged.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAd(tag, param, posx, posy, forced);
            }
        });
    }

    public void openInnerUrl(String url) {
        // Posted to the main thread with the URL.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openPrivacyPolicy() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openUserAgreement() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openUserAgreementByWeb() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openMiniProgram(String appid, String path) {
        // Posted to the main thread with the app id and path.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMiniProgram(appid, path);
            }
        });
    }

    public void openUrl(String url) {
        // Posted to the main thread with the URL.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openUrl(url);
            }
        });
    }

    public void openDialogWeb(String url, String actionName) {
        // Posted to the main thread with the URL and action name.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openDialogWeb(url, actionName);
            }
        });
    }

    public void openActivityWeb(String url, String isWebView) {
        // Posted to the main thread. isWebView is passed as a string, not a boolean.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityWeb(url, isWebView);
            }
        });
    }

    public void openActivityNotice() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityNotice();
            }
        });
    }

    public void openMoreGame() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMoreGame();
            }
        });
    }

    public void openFeedback(String tag) {
        // Posted to the main thread with the tag. Zero- and two-argument overloads follow further
        // down.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(tag);
            }
        });
    }

    public void openActivityPage() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openActivityPage();
            }
        });
    }

    public void openAppraise() {
        // Posted to the main thread, since it opens a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openAppraise();
            }
        });
    }

    public void closeMSGAD(String adId) {
        // Called on the current thread, unlike most other UI calls here.
        SdkBridge.getInstance().closeMSGAD(adId);
    }

    public void wordFilterUpdate() {
        // Forwards to the bridge's wordFilterUpdate with no arguments.
        SdkBridge.getInstance().wordFilterUpdate();
    }

    public void getDhmInfo(String string) {
        // Forwards the string to the bridge's getDhmInfo.
        SdkBridge.getInstance().getDhmInfo(string);
    }

    public String getAdPositionParam(String slotGroup, String positionId) {
        // Returns the bridge's parameter for the slot group and position id.
        return SdkBridge.getInstance().getAdPositionParam(slotGroup, positionId);
    }

    public void getMailConfig(String noticeUrl) {
        // Forwards the notice URL to the bridge's getMailConfig.
        SdkBridge.getInstance().getMailConfig(noticeUrl);
    }

    public void getHbGroupMsg(int hbGroup, String hbUnionId) {
        // Forwards the group number and union id to the bridge's getHbGroupMsg.
        SdkBridge.getInstance().getHbGroupMsg(hbGroup, hbUnionId);
    }

    public void getBlackConfig(String string) {
        // Forwards the string to the bridge's getBlackConfig.
        SdkBridge.getInstance().getBlackConfig(string);
    }

    public void getUserSysInfo(String info) {
        // Forwards the info text to the bridge's getUserSysInfo.
        SdkBridge.getInstance().getUserSysInfo(info);
    }

    public void getInviteDevoteList(int i, int size) {
        // Forwards the position and size to the bridge's getInviteDevoteList.
        SdkBridge.getInstance().getInviteDevoteList(i, size);
    }

    public void getInviteDrawList(int i, int size) {
        // Forwards the position and size to the bridge's getInviteDrawList.
        SdkBridge.getInstance().getInviteDrawList(i, size);
    }

    public void setAuthForceClose(boolean forceClose) {
        // Forwards the force-close flag to the bridge's setAuthForceClose.
        SdkBridge.getInstance().setAuthForceClose(forceClose);
    }

    public void requestPermissions(String permission) {
        // Passes a single permission name to the bridge. Results arrive in
        // onRequestPermissionsResult above.
        SdkBridge.getInstance().requestPermissions(permission);
    }

    public void showToast(String text) {
        // Toasts need the main thread, so the call is posted there.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showToast(text);
            }
        });
    }

    public void getUserInfo(int i) {
        // The success flag and JSON are posted as StatusEvent code 1 and reach
        // getUserInfoResultCallUnity on the main thread.
        SdkBridge.getInstance().getUserInfo(i, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String json) {
                EventBus.getDefault().post(new StatusEvent(1, isSuccess, json));
            }
        });
    }

    public void initGameConfig(int i) {
        // Forwards the integer to the bridge's initGameConfig.
        SdkBridge.getInstance().initGameConfig(i);
    }

    public void getGameNoticeConfig() {
        // Forwards to the bridge's getGameNoticeConfig with no arguments.
        SdkBridge.getInstance().getGameNoticeConfig();
    }

    public void getSurveyWinConfig() {
        // Forwards to the bridge's getSurveyWinConfig with no arguments.
        SdkBridge.getInstance().getSurveyWinConfig();
    }

    public void getSurveyVerForNet() {
        // Forwards to the bridge's getSurveyVerForNet with no arguments.
        SdkBridge.getInstance().getSurveyVerForNet();
    }

    public int getSurveyResState() {
        // Returns the bridge's survey result state.
        return SdkBridge.getInstance().getSurveyResState();
    }

    public void getVerForNet() {
        // Forwards to the bridge's getVerForNet with no arguments.
        SdkBridge.getInstance().getVerForNet();
    }

    public void updateADCfg() {
        // Forwards to the bridge's updateADCfg with no arguments.
        SdkBridge.getInstance().updateADCfg();
    }

    public int getButtonType(int type) {
        // Returns the bridge's button type for the given type.
        return SdkBridge.getInstance().getButtonType(type);
    }

    public boolean CDKeyIsSupport() {
        // Returns whether the bridge reports CD key support.
        return SdkBridge.getInstance().CDKeyIsSupport();
    }

    public void useCDKey(String cdKey) {
        // Forwards the CD key to the bridge's useCDKey.
        SdkBridge.getInstance().useCDKey(cdKey);
    }

    public void openAuth() {
        // Forwards to the bridge's openAuth on the current thread.
        SdkBridge.getInstance().openAuth();
    }

    public void onPageStart(String pageName) {
        // Page start is posted to the main thread, as is page end below, so the two keep their
        // posting order there.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageStart(pageName);
            }
        });
    }

    public void setDomainType(int type) {
        // Forwards the domain type to the bridge's setDomainType.
        SdkBridge.getInstance().setDomainType(type);
    }

    public void onPageEnd(String pageName) {
        // Posted to the main thread, matching onPageStart.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().onPageEnd(pageName);
            }
        });
    }


    public void replenishmentPayOrder() {
        // Forwards to the bridge's replenishmentPayOrder with no arguments.
        SdkBridge.getInstance().replenishmentPayOrder();
    }

    public void setGameName (String name) {
        // Stores the game name in the bridge.
        SdkBridge.getInstance().setGameName(name);
    }

    public String consumePayOrder(String tradeNumber) {
        // Returns the bridge's result for consuming the given trade number.
        return SdkBridge.getInstance().consumePayOrder(tradeNumber);
    }

    public void getLostOrderDataV3() {
        // Forwards to the bridge's getLostOrderDataV3 with no arguments.
        SdkBridge.getInstance().getLostOrderDataV3();
    }


    public void updateOrderState(String orderid) {
        // Forwards the order id to the bridge's updateOrderState.
        SdkBridge.getInstance().updateOrderState(orderid);
    }

    public String[] GetLostTradeIdList() {
        // Returns a snapshot array, logging each entry as it is copied. Later Clear calls change
        // the list but not an array already returned, and an empty list gives an empty array.
        String[] tradeIds = new String[this.tradeList.size()];
        for (int index = 0; index < this.tradeList.size(); index++) {
            Log.e(this.TAG, StringDecryptor.decrypt2(new byte[]{}, 102) + this.tradeList.get(index));
            tradeIds[index] = this.tradeList.get(index);
        }
        return tradeIds;
    }

    public String[] GetLostTradeInfoList() {
        // Copies tradeInfoList into a new array of the same size, so the caller gets a snapshot.
        String[] tradeInfos = new String[this.tradeInfoList.size()];
        for (int index = 0; index < this.tradeInfoList.size(); index++) {
            tradeInfos[index] = this.tradeInfoList.get(index);
        }
        return tradeInfos;
    }

    public int[] GetPayList() {
        // Unboxes each stored payId into a primitive array. An empty list gives a zero-length
        // array.
        int[] payIds = new int[this.payList.size()];
        for (int index = 0; index < this.payList.size(); index++) {
            payIds[index] = this.payList.get(index).intValue();
        }
        return payIds;
    }

    /**
     * Removes only the first entry that contains s as a substring, then stops. Matching is by
     * containment, so for example s "T1" would also match an entry beginning "T10".
     */
    public void ClearTradeInfoList(String s) {
        for (int index = 0; index < this.tradeInfoList.size(); index++) {
            if (this.tradeInfoList.get(index).contains(s)) {
                this.tradeInfoList.remove(index);
                return;
            }
        }
    }

    public void ClearPayList(int payId) {
        for (int index = 0; index < this.payList.size(); index++) {
            // The stored Integer is unboxed for the comparison. remove is called with an int, so
            // it removes by position, not by value. Only the first match goes.
            if (this.payList.get(index) == payId) {
                this.payList.remove(index);
                return;
            }
        }
    }

    public void getOrderData(String payload) {
        // Forwards the payload to the bridge's getOrderData.
        SdkBridge.getInstance().getOrderData(payload);
    }

    public void getOrderDataV3(String payload) {
        // Forwards the payload to the bridge's getOrderDataV3.
        SdkBridge.getInstance().getOrderDataV3(payload);
    }


    public void getProdouctData() {
        // Forwards to the bridge's getProdouctData with no arguments.
        SdkBridge.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        // Forwards to the bridge's getProdouctDataV3 with no arguments.
        SdkBridge.getInstance().getProdouctDataV3();
    }


    /**
     * Counts the taps in the current 2000 ms window of the overlay added by test(). It returns to
     * 0 after five taps.
     */
    private int clickTime;

    public int getBannerHeight(String slotId) {
        // Returns the banner height for the slot, as the bridge reports it.
        return SdkBridge.getInstance().getBannerHeight(slotId);
    }

    /**
     * Time in milliseconds of the tap that opened the current window. 0 means no window is open.
     */
    private long clickStartTime;

    public boolean getKeyEnable() {
        // Reads the bridge singleton's flag, the same flag that onKeyDown and onKeyUp read through
        // gameManager.
        return SdkBridge.getInstance().getKeyEnable();
    }

    public boolean grantedPermission(String s) {
        // Returns whether the bridge reports the permission as granted.
        return SdkBridge.getInstance().grantedPermission(s);
    }

    public String nativeGetConfigString() {
        // Returns the bridge's configuration string.
        return SdkBridge.getInstance().nativeGetConfigString();
    }

    public void setKeyEnable(boolean enable) {
        // Applies immediately, with a delay argument of 0, unlike the delayed restore in onResume.
        SdkBridge.getInstance().setKeyEnable(enable, 0);
    }

    /**
     * Adds a transparent strip 10 dp wide and 60 dp tall at the top-right corner of the content.
     * Five taps within 2000 ms of the first create an instance of a class named in settings and
     * call one of its methods that takes an Activity, passing this activity.
     */
    public void test() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis =  System.currentTimeMillis();
                // For example, taps at 0, 500, 900, 1400 and 1900 ms after a window opens bring
                // the count to 5 before 2000 ms and fire the action. A tap 2100 ms after the
                // window opened falls to the else branch and restarts the count at 1.
                if (currentTimeMillis - clickStartTime  < 2000) {
                    clickTime += 1;
                    if (clickTime >= 5) {
                        // Both counters are reset before the reflective call, so a failure below
                        // still leaves the next tap starting a fresh window.
                        clickTime = 0;
                        clickStartTime = 0;
                        AppLog.debug(TAG, XorDecoder.decode(new byte[]{}, 253));
                        String className = SettingsManager.getShared().readPlain(StringDecryptor.decrypt2(new byte[]{}, 145));
                        AppLog.debug(TAG, XorDecoder.decode(new byte[]{}, 127) + className);
                        try {
                            // The class name is read from settings, and the class must have a
                            // public no-argument constructor for newInstance to succeed.
                            Class cl = Class.forName(className);
                            Object newInstance = cl.newInstance();
                            Class[] parameterTypes = new Class[1];
                            parameterTypes[0] = Activity.class;

                            Object[] args = new Object[1];
                            args[0] = GameActivity.this;

                            String methodName =  SettingsManager.getShared().readPair(XorDecoder.decode(new byte[]{}, 143),
                                    XorDecoder.decode(new byte[]{}, 13));

                            // An empty or missing method name in settings falls back to a decoded
                            // default name.
                            if (TextUtils.isEmpty(methodName)) {
                                methodName = StringDecryptor.decrypt2(new byte[]{}, 169);
                            }

                            // getMethod finds only a public method whose single parameter type is
                            // exactly Activity.
                            Method method  = cl.getMethod(methodName, parameterTypes);

                            method .invoke(newInstance, args);


                        } catch (Exception e) {
                            // A missing class or method, or a failing call, is only logged, so the
                            // tap handler never throws.
                            AppLog.debug(TAG, XorDecoder.decode(new byte[]{}, 47) + e.toString());
                        }
                    }
                } else {
                    // A tap outside the window opens a new one with this tap as the first of the
                    // five.
                    clickTime = 1;
                    clickStartTime = currentTimeMillis;
                }
                AppLog.debug(TAG, StringDecryptor.decrypt2(new byte[]{}, 234) + clickTime);
            }
        });
        // The size is converted from dp to pixels, so the strip keeps the same physical size
        // across screen densities.
        FrameLayout.LayoutParams frameparam = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 60.0F));
        frameparam.gravity = Gravity.TOP | Gravity.RIGHT;
        this.addContentView(frameLayout, frameparam);
    }

    /**
     * Removes only the first tradeList entry that contains s, using the same substring matching as
     * ClearTradeInfoList.
     */
    public void ClearTradeIdList(String s) {
        for (int index = 0; index < this.tradeList.size(); index++) {
            if (this.tradeList.get(index).contains(s)) {
                this.tradeList.remove(index);
                return;
            }
        }
    }

    public void OpenWebGLGame(String data) {
        // Forwards the data to the bridge's OpenWebGLGame.
        SdkBridge.getInstance().OpenWebGLGame(data);
    }

    public void applicationExit() {
        // Posted to the main thread before the bridge exits the application.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().applicationExit();
            }
        });
    }

    public int authState() {
        // Returns the bridge's authentication state.
        return SdkBridge.getInstance().authState();
    }

    public void cashMoney(int money, String phone, String wxPhone, float debitBalance, int cashId) {
        // Forwards the amount, both phone values, balance and cash id unchanged.
        SdkBridge.getInstance().cashMoney(money, phone, wxPhone, debitBalance, cashId);
    }

    public void certification(String realname, String id) {
        // Forwards the name and id to the bridge's certification.
        SdkBridge.getInstance().certification(realname, id);
    }

    public void closeAccount() {
        // Posted to the main thread, since it may show a screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().closeAccount();
            }
        });
    }

    public void downloadApp(String url) {
        // Forwards the URL to the bridge's downloadApp.
        SdkBridge.getInstance().downloadApp(url);
    }

    public void exposure(String adType, String url) {
        // Forwards the ad type and URL to the bridge's exposure.
        SdkBridge.getInstance().exposure(adType, url);
    }

    public void failLevel(final String levelId, final String score) {
        // Level reports are posted to the main thread, like startLevel and finishLevel.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().failLevel(levelId, score);
            }
        });
    }

    public void finishLevel(final String levelId, final String score) {
        // Posted to the main thread, keeping its order relative to failLevel and startLevel.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().finishLevel(levelId, score);
            }
        });
    }

    public void getAccountLevel() {
        // Asks the bridge for the account level. A result arrives as StatusEvent code 28 and
        // reaches accountLevelUnity.
        SdkBridge.getInstance().getAccountLevel();
    }

    public String getAppKey() {
        // Returns the bridge's app key.
        return SdkBridge.getInstance().getAppKey();
    }

    public String getBuyChannel() {
        // Returns the bridge's buy channel value.
        return SdkBridge.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        // Returns the bridge's buy user id.
        return SdkBridge.getInstance().getBuyUserId();
    }

    public void getCashConfig() {
        // Forwards to the bridge's getCashConfig with no arguments.
        SdkBridge.getInstance().getCashConfig();
    }

    public int getChargeStatus() {
        // Returns the bridge's charge status.
        return SdkBridge.getInstance().getChargeStatus();
    }

    public String getCity() {
        // Returns the bridge's city value.
        return SdkBridge.getInstance().getCity();
    }

    public boolean getConsumeOrderSwitch() {
        // Returns the bridge's consume-order switch. setConsumeOrderSwitch below sets it.
        return SdkBridge.getInstance().getConsumeOrderSwitch();
    }

    public String getCustomSwitch(String key) {
        // Returns the bridge's value for the given switch key.
        return SdkBridge.getInstance().getCustomSwitch(key);
    }

    public int getDefaultPayType() {
        // Returns the same default pay type that TJPayCharge reads.
        return SdkBridge.getInstance().getDefaultPayType();
    }

    public int getGiftCtrlFlagUse(int flag) {
        // Returns the bridge's value for the given gift-control flag.
        return SdkBridge.getInstance().getGiftCtrlFlagUse(flag);
    }

    public int getHideAdFlag() {
        // Returns the bridge's hide-ad flag. setHideAdFlag below sets it.
        return SdkBridge.getInstance().getHideAdFlag();
    }

    public void getIntegralData() {
        // Forwards to the bridge's getIntegralData with no arguments.
        SdkBridge.getInstance().getIntegralData();
    }

    public int getIsHarmonyOs() {
        // Returns the HarmonyOS check as the bridge's integer value.
        return SdkBridge.getInstance().getIsHarmonyOs();
    }

    public String getLaunchOption() {
        // Returns the bridge's launch option value.
        return SdkBridge.getInstance().getLaunchOption();
    }

    public void getLoginNoticeConfig() {
        // Forwards to the bridge's getLoginNoticeConfig with no arguments.
        SdkBridge.getInstance().getLoginNoticeConfig();
    }

    public int getMusicVolume() {
        // Returns the bridge's music volume value.
        return SdkBridge.getInstance().getMusicVolume();
    }

    public String getNativeData(String adPlaceId) {
        // Returns the bridge's native data for the ad place id.
        return SdkBridge.getInstance().getNativeData(adPlaceId);
    }

    public int getQuestionResState() {
        // Returns the bridge's question result state.
        return SdkBridge.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        // Forwards to the bridge's getQuestionWinConfig with no arguments.
        SdkBridge.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        // Returns the bridge's red-packet switch value.
        return SdkBridge.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        // Forwards to the bridge's getReportUserData with no arguments.
        SdkBridge.getInstance().getReportUserData();
    }

    public String getTasksActvitys() {
        // Returns the bridge's task activities value.
        return SdkBridge.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        // Returns the unshipped orders directly, unlike the InThread variant, which returns
        // nothing.
        return SdkBridge.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        // Returns nothing, unlike getUnshippedOrderList above.
        SdkBridge.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        // Returns the bridge's update information.
        return SdkBridge.getInstance().getUpdateInfo();
    }

    public int getVideoLimitOpenNum() {
        // Returns the bridge's video limit open count.
        return SdkBridge.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int actionId) {
        // Forwards the action id to the bridge's getWeChatInfo.
        SdkBridge.getInstance().getWeChatInfo(actionId);
    }

    public String getXyxConfigString() {
        // Returns the bridge's configuration string.
        return SdkBridge.getInstance().getXyxConfigString();
    }

    public void hideUpdateWin() {
        // onCreate also calls this when the splash configuration marks the app immersive.
        SdkBridge.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String id) {
        // Returns the bridge's check of the given id.
        return SdkBridge.getInstance().identityCardVerification(id);
    }

    public void inviteADReport(int i) {
        // Forwards the integer to the bridge's inviteADReport.
        SdkBridge.getInstance().inviteADReport(i);
    }

    public void inviteBindWX(String str, String str2, String str3, String str4) {
        // Forwards the four strings unchanged, in order.
        SdkBridge.getInstance().inviteBindWX(str, str2, str3, str4);
    }

    public void inviteGetRankInfo() {
        // Forwards to the bridge's inviteGetRankInfo with no arguments.
        SdkBridge.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        // Forwards to the bridge's inviteLogin with no arguments.
        SdkBridge.getInstance().inviteLogin();
    }

    public void invitePassReport(int i) {
        // Forwards the integer to the bridge's invitePassReport.
        SdkBridge.getInstance().invitePassReport(i);
    }

    public void inviteShare() {
        // Forwards to the bridge's inviteShare with no arguments.
        SdkBridge.getInstance().inviteShare();
    }

    public void inviteVisit() {
        // Forwards to the bridge's inviteVisit with no arguments.
        SdkBridge.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int i, float f) {
        // Forwards the integer and float to the bridge's inviteWithDraw.
        SdkBridge.getInstance().inviteWithDraw(i, f);
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        // Returns whether the bridge opens the ad type at the given level.
        return SdkBridge.getInstance().isAdBeOpenInLevel(adType, level);
    }

    public boolean isAdTypeExist(String adType) {
        // Returns whether the bridge reports the ad type as existing.
        return SdkBridge.getInstance().isAdTypeExist(adType);
    }

    public boolean isBillingPointExist(String feeId) {
        // Returns whether the bridge reports the fee id as existing.
        return SdkBridge.getInstance().isBillingPointExist(feeId);
    }

    public boolean isMoreGameBtn() {
        // Returns whether the bridge reports a more-games button.
        return SdkBridge.getInstance().isMoreGameBtn();
    }

    public boolean isSupportExit() {
        // Returns whether the bridge reports exit support.
        return SdkBridge.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int type) {
        // Returns whether the bridge supports the given social type.
        return SdkBridge.getInstance().isSupportSocialAgent(type);
    }

    public void loginAndGetUserInfo(int type) {
        // Posts StatusEvent code 2, which event() handles with the same getUserInfoResultCallUnity
        // path as code 1.
        SdkBridge.getInstance().loginAndGetUserInfo(type, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String json) {
                EventBus.getDefault().post(new StatusEvent(2, isSuccess, json));
            }
        });
    }

    public void loginResultCallUnity(boolean z) {
        // One of two decoded strings is chosen by the success flag, so Unity receives a fixed
        // token, not a boolean.
        String str = z ? StringDecryptor.decrypt2(new byte[]{}, 31) : XorDecoder.decode(new byte[]{}, 96);
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 171), StringDecryptor.decrypt2(new byte[]{}, 73), str);
    }

    public void netCashAwardCoins(int amount) {
        // Forwards the amount to the bridge's netCashAwardCoins.
        SdkBridge.getInstance().netCashAwardCoins(amount);
    }

    public void netCashBindAL(String uid) {
        // Forwards the uid to the bridge's netCashBindAL.
        SdkBridge.getInstance().netCashBindAL(uid);
    }

    public void netCashBindWX(String carrier, String deviceNo, String openId, String accessToken) {
        // Forwards the four strings unchanged, in order.
        SdkBridge.getInstance().netCashBindWX(carrier, deviceNo, openId, accessToken);
    }

    public void netCashCustomWithDraw(String openId, float amount) {
        // Forwards the open id and amount to the bridge's netCashCustomWithDraw.
        SdkBridge.getInstance().netCashCustomWithDraw(openId, amount);
    }

    public void netCashEnterWallet() {
        // Forwards to the bridge's netCashEnterWallet with no arguments.
        SdkBridge.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        // Forwards to the bridge's netCashGetCoins with no arguments.
        SdkBridge.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String uid, String tax, float amount) {
        // Forwards the uid, tax and amount to the bridge's netCashGetNewWithDraw.
        SdkBridge.getInstance().netCashGetNewWithDraw(uid, tax, amount);
    }

    public void netCashGetPiggly() {
        // Forwards to the bridge's netCashGetPiggly with no arguments.
        SdkBridge.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        // Forwards to the bridge's netCashGetPigglyInfo with no arguments.
        SdkBridge.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String uid) {
        // Forwards the uid to the bridge's netCashGetRecordRequire.
        SdkBridge.getInstance().netCashGetRecordRequire(uid);
    }

    public void netCashGetRequireWithDraw(String uid, String tax, int amount) {
        // Takes an int amount, and a float overload near the end targets the same bridge method
        // name.
        SdkBridge.getInstance().netCashGetRequireWithDraw(uid, tax, amount);
    }

    public void netCashGetUserInfo(String tag, String uid) {
        // Forwards the tag and uid to the bridge's netCashGetUserInfo.
        SdkBridge.getInstance().netCashGetUserInfo(tag, uid);
    }

    public void netCashGetWithDrawConfig() {
        // Forwards to the bridge's netCashGetWithDrawConfig with no arguments.
        SdkBridge.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int type, float amount) {
        // This overload fills the uid with a decoded constant. The overload near the end passes
        // the caller's own uid instead.
        SdkBridge.getInstance().netCashLimitWithdraw(StringDecryptor.decrypt2(new byte[]{}, 0), type, amount);
    }

    public void netCashLogin() {
        // Forwards to the bridge's netCashLogin with no arguments.
        SdkBridge.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int code, String tag, int amount) {
        // Forwards the code, tag and amount to the bridge's netCashQuickAward.
        SdkBridge.getInstance().netCashQuickAward(code, tag, amount);
    }

    public void netCashWXLogin(String carrier, String uid1, String uid2, String accessToken) {
        // Forwards the four strings unchanged, in order.
        SdkBridge.getInstance().netCashWXLogin(carrier, uid1, uid2, accessToken);
    }

    public void netCashWithDrawCoins(String uid, int type, float amount) {
        // Forwards the uid, type and amount to the bridge's netCashWithDrawCoins.
        SdkBridge.getInstance().netCashWithDrawCoins(uid, type, amount);
    }

    public void netCashWithdraw(int amount, float currency) {
        // Like netCashLimitWithdraw above, this supplies a decoded uid. The three-argument
        // overload near the end lets the caller choose it.
        SdkBridge.getInstance().netCashWithdraw(StringDecryptor.decrypt2(new byte[]{}, 155), amount, currency);
    }

    public void notifyNotification(final int id, final String content, final long time, final int type, final HashMap<String, String> map) {
        // Posted to the main thread with all five values captured unchanged.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().notifyNotification(id, content, time, type, map);
            }
        });
    }

    public void openClientCenter(String name, String reason, boolean roleUpload) {
        // Forwards the name, reason and upload flag to the bridge's openClientCenter.
        SdkBridge.getInstance().openClientCenter(name, reason, roleUpload);
    }

    public void openDB() {
        // Forwards to the bridge's openDB with no arguments.
        SdkBridge.getInstance().openDB();
    }

    public int openDeepLink(String deepLinkName) {
        // Returns the bridge's integer result for opening the named deep link.
        return SdkBridge.getInstance().openDeepLink(deepLinkName);
    }

    public void openExitGame() {
        // Posted to the main thread, since it shows the exit screen.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        // Posted to the main thread. This is the zero-argument form of the three openFeedback
        // overloads.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback();
            }
        });
    }

    public void openIntegralActivity() {
        // Forwards to the bridge's openIntegralActivity on the current thread.
        SdkBridge.getInstance().openIntegralActivity();
    }

    public void openMarket(final String url) {
        // Posted to the main thread with the URL.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarket(url);
            }
        });
    }

    public void openMarketPlus(final String url, final String stayItem) {
        // Posted to the main thread with the URL and stay item.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openMarketPlus(url, stayItem);
            }
        });
    }

    public void openNewIntegralActivity(String data) {
        // Forwards the data to the bridge's openNewIntegralActivity.
        SdkBridge.getInstance().openNewIntegralActivity(data);
    }

    public void openNewIntegralActivityV3(String data) {
        // Forwards the data to the bridge's openNewIntegralActivityV3.
        SdkBridge.getInstance().openNewIntegralActivityV3(data);
    }

    public boolean openNotificationSettings() {
        // Returns the bridge's result for opening the notification settings.
        return SdkBridge.getInstance().openNotificationSettings();
    }

    public void openQuestionH5(String data) {
        // Forwards the data to the bridge's openQuestionH5.
        SdkBridge.getInstance().openQuestionH5(data);
    }

    public void openQuestionnaire(String url) {
        // Forwards the URL to the bridge's openQuestionnaire.
        SdkBridge.getInstance().openQuestionnaire(url);
    }

    public void openSurveyH5(String data) {
        // Forwards the data to the bridge's openSurveyH5.
        SdkBridge.getInstance().openSurveyH5(data);
    }

    public void openWxCustomer(String kfid, String url) {
        // Takes two fields from the callback JSON and posts them as StatusEvent code 22, which
        // openWxCustomerResultCallUnity joins for Unity. The success flag is not used.
        SdkBridge.getInstance().openWxCustomer(kfid, url, new SdkBridge.LoginCallback() {
            @Override
            public void onResult(boolean isSuccess, String json) {
                String second = "";
                String first = "";
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    // If parsing fails partway, fields read before the failure keep their values
                    // and the rest stay empty. For example, a missing second key still sends the
                    // first value with an empty second.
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
    public void openYsAd(final String adId, final int width, int i2, final int height, final int position) {
        // Posted to the main thread. Only the id, width, height and position are passed on.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAd(adId, width, height, position);
            }
        });
    }

    public int openZfbDp() {
        // The file name is a decoded constant. Its text content, read through the bridge, is used
        // as the deep-link name, and the bridge's integer result is returned.
        String assetsFileData = getAssetsFileData(XorDecoder.decode(new byte[]{}, 239));
        return SdkBridge.getInstance().openDeepLink(assetsFileData);
    }

    public void pullLaunchAppList(String event) {
        // Forwards the event to the bridge's pullLaunchAppList.
        SdkBridge.getInstance().pullLaunchAppList(event);
    }

    public void pvpAdReport(int score) {
        // Forwards the score to the bridge's pvpAdReport.
        SdkBridge.getInstance().pvpAdReport(score);
    }

    public void pvpBindWX(String openId, String unionId, String encryptedWxInfo) {
        // Forwards the three strings unchanged, in order.
        SdkBridge.getInstance().pvpBindWX(openId, unionId, encryptedWxInfo);
    }

    public void pvpLogin(String pvpVersion, String openId, String encryptedData) {
        // Forwards the version, open id and data unchanged.
        SdkBridge.getInstance().pvpLogin(pvpVersion, openId, encryptedData);
    }

    public void pvpTicketReport(int gameId, int rank) {
        // Forwards the game id and rank to the bridge's pvpTicketReport.
        SdkBridge.getInstance().pvpTicketReport(gameId, rank);
    }

    public void pvpWithDraw(String openId) {
        // Forwards the open id to the bridge's pvpWithDraw.
        SdkBridge.getInstance().pvpWithDraw(openId);
    }

    public boolean redeemEnable() {
        // Returns whether the bridge reports redeeming as enabled.
        return SdkBridge.getInstance().redeemEnable();
    }

    public void reportAbTestAction(String action) {
        // Forwards the action to the bridge's reportAbTestAction.
        SdkBridge.getInstance().reportAbTestAction(action);
    }

    public void reportBalance(int activityId, int type) {
        // Forwards the activity id and type to the bridge's reportBalance.
        SdkBridge.getInstance().reportBalance(activityId, type);
    }

    public void reportIntegral(String eventId) {
        // Forwards the event id to the bridge's reportIntegral.
        SdkBridge.getInstance().reportIntegral(eventId);
    }

    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String vipLevel, int vipLevel2, int diamons, String diamonName) {
        // Forwards all nine role and server fields unchanged. Both vip values are passed, one as
        // text and one as an int.
        SdkBridge.getInstance().reportUserGameInfo(roleId, roleName, roleLevel, serverId, serverName, vipLevel, vipLevel2, diamons, diamonName);
    }

    public void requestCashInfoCallUnity(int i, int i2, String str) {
        // The string comes first, followed by the two integers, each preceded by a decoded
        // separator. This differs from the argument order.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 13), XorDecoder.decode(new byte[]{}, 137), str + XorDecoder.decode(new byte[]{}, 207) + i + StringDecryptor.decrypt2(new byte[]{}, 23) + i2);
    }

    public void requestGameParamCallUnity(String str, int i) {
        // Only the integer is sent, with "" + i turning it into decimal text. For example, 42
        // becomes "42". The string argument is ignored.
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 161), StringDecryptor.decrypt2(new byte[]{}, 155), "" + i);
    }

    public void requestIntegralDataCallUnity(String str, String str2) {
        // Sends the two strings joined by one decoded separator.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 201), XorDecoder.decode(new byte[]{}, 223), str + XorDecoder.decode(new byte[]{}, 184) + str2);
    }

    public void requestInviteInfoCallUnity(int i, String str, String str2) {
        // Sends the integer, then the two strings, with two decoded separators.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 33), XorDecoder.decode(new byte[]{}, 181), i + StringDecryptor.decrypt2(new byte[]{}, 167) + str + StringDecryptor.decrypt2(new byte[]{}, 10) + str2);
    }

    public void requestNetCashInfoCallUnity(int i, String str, String str2) {
        // Sends the integer, then the two strings, with two decoded separators.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 30), XorDecoder.decode(new byte[]{}, 66), i + XorDecoder.decode(new byte[]{}, 81) + str + StringDecryptor.decrypt2(new byte[]{}, 32) + str2);
    }

    public void requestPushInfoCallUnity(boolean z) {
        // Maps the flag to one of two decoded tokens before sending.
        String str = z ? XorDecoder.decode(new byte[]{}, 87) : XorDecoder.decode(new byte[]{}, 140);
        UnityPlayer.UnitySendMessage(StringDecryptor.decrypt2(new byte[]{}, 12), XorDecoder.decode(new byte[]{}, 100), str);
    }

    public void requestPvpInfoCallUnity(int i, String str, String str2) {
        // Sends the integer, then the two strings, with two decoded separators.
        UnityPlayer.UnitySendMessage(XorDecoder.decode(new byte[]{}, 44), XorDecoder.decode(new byte[]{}, 15), i + StringDecryptor.decrypt2(new byte[]{}, 64) + str + XorDecoder.decode(new byte[]{}, 255) + str2);
    }

    public void requestXyxConfig(String isRelation) {
        // Forwards the flag text to the bridge's requestXyxConfig.
        SdkBridge.getInstance().requestXyxConfig(isRelation);
    }

    public void setALiYunUpData(String map) {
        // The map arrives as a single string and is passed on unparsed.
        SdkBridge.getInstance().setALiYunUpData(map);
    }

    public void setAccountId(String accountID) {
        // Stores the account id in the bridge.
        SdkBridge.getInstance().setAccountId(accountID);
    }

    public void setConsumeOrderSwitch(boolean z) {
        // Sets the switch that getConsumeOrderSwitch reads back.
        SdkBridge.getInstance().setConsumeOrderSwitch(z);
    }

    public void setHideAdFlag(int flag) {
        // Sets the flag that getHideAdFlag reads back.
        SdkBridge.getInstance().setHideAdFlag(flag);
    }

    public void setLogFlag(boolean flag) {
        // Forwards the log flag to the bridge's setLogFlag.
        SdkBridge.getInstance().setLogFlag(flag);
    }

    public void setTrackArtifact(String str) {
        // Forwards the string to the bridge's setTrackArtifact.
        SdkBridge.getInstance().setTrackArtifact(str);
    }

    public void shockPhone() {
        // Forwards to the bridge's shockPhone with no arguments.
        SdkBridge.getInstance().shockPhone();
    }

    public void shockPhoneTime(long timeMillis) {
        // Forwards the duration to the bridge's shockPhoneTime.
        SdkBridge.getInstance().shockPhoneTime(timeMillis);
    }

    public void showMsgAD(String msg, String msg_title) {
        // Forwards the message and title to the bridge's showMsgAD.
        SdkBridge.getInstance().showMsgAD(msg, msg_title);
    }

    public void showPayFailDialog() {
        // Called on the current thread, unlike most other dialog calls here.
        SdkBridge.getInstance().showPayFailDialog();
    }

    public void showYXDebugDialog() {
        // Goes to ReflectLauncher, which init() gave this activity, not to SdkBridge.
        ReflectLauncher.getInstance().showDebugDialog();
    }

    public void startLevel(final String level) {
        // Posted to the main thread with the level.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().startLevel(level);
            }
        });
    }

    public void sumbitRankData(final String leaderboard, final int account_id, final int user_id, final int rank_score, final int platinfo) {
        // Posted to the main thread with all five values captured unchanged.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().sumbitRankData(leaderboard, account_id, user_id, rank_score, platinfo);
            }
        });
    }

    public void updateOrderStateV3(String orderid) {
        // Forwards the order id to the bridge's updateOrderStateV3.
        SdkBridge.getInstance().updateOrderStateV3(orderid);
    }

    public String wordFilter(String text) {
        // Returns the bridge's filtered version of the text.
        return SdkBridge.getInstance().wordFilter(text);
    }

    public void xyxAdClickExposure(boolean result, String turl) {
        // Forwards the result flag and URL to the bridge's xyxAdClickExposure.
        SdkBridge.getInstance().xyxAdClickExposure(result, turl);
    }

    public void TJCustomEvent(String name, String map) {
        // The map is sent as its raw string. The HashMap overload below is chosen when a map
        // object is passed.
        SdkBridge.getInstance().TJCustomEvent(name, map);
    }

    public void TJEventValue(String eventId, String paramsJson, int eventValue) {
        try {
            // An empty or null JSON string sends nothing at all. Inside, keys that are empty are
            // skipped, and every value is read with getString, so it is passed on as text.
            if (!TextUtils.isEmpty(paramsJson)) {
                HashMap<String, String> params = new HashMap<>();
                JSONObject paramsObject = new JSONObject(paramsJson);
                Iterator<String> keys = paramsObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    String value = paramsObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        params.put(key, value);
                    }
                }
                // -1 marks a plain custom event without a value
                if (eventValue == -1) {
                    SdkBridge.getInstance().TJCustomEvent(eventId, params);
                } else {
                    SdkBridge.getInstance().TJEventValue(eventId, params, eventValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String orderId, String amount, int coins) {
        // Both strings are parsed with Double.parseDouble, for example "12.5" to 12.5. Text that
        // is not a number throws NumberFormatException to the caller, since nothing here catches
        // it.
        SdkBridge.getInstance().TJPay(Double.parseDouble(orderId), Double.parseDouble(amount), coins);
    }

    public void TJPayAndBuy(String amount, String currency, int coins, String orderId, int payment) {
        // amount and orderId are parsed the same way, with no catch. The currency string passes
        // through unchanged.
        SdkBridge.getInstance().TJPayAndBuy(Double.parseDouble(amount), currency, coins, Double.parseDouble(orderId), payment);
    }

    public void netCashGetRequireWithDraw(String uid, String tax, float amount) {
        // Takes a float amount, whereas the earlier overload takes an int.
        SdkBridge.getInstance().netCashGetRequireWithDraw(uid, tax, amount);
    }

    public void netCashLimitWithdraw(String uid, int type, float amount) {
        // Passes the caller's uid, unlike the two-argument overload, which supplies a decoded one.
        SdkBridge.getInstance().netCashLimitWithdraw(uid, type, amount);
    }

    public void netCashWithdraw(String uid, int amount, float currency) {
        // Passes the caller's uid, unlike the two-argument overload, which supplies a decoded one.
        SdkBridge.getInstance().netCashWithdraw(uid, amount, currency);
    }

    public void openFeedback(final String tag, final String param) {
        // Posted to the main thread with the tag and parameter.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openFeedback(tag, param);
            }
        });
    }

    public void openYsAd(final String adId, final int width, final int height, final int offsetX, final int offsetY, final int gravity) {
        // The six-argument form uses the bridge's size-limited call and keeps both offsets and the
        // gravity. The five-argument openYsAd above does not.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().openYsAdLimitSize(adId, width, height, offsetX, offsetY, gravity);
            }
        });
    }

    public void TJCustomEvent(String name, HashMap<String, String> map) {
        // Forwards the name and map to the bridge. The JSON-string TJEventValue overload above
        // also reaches this bridge method when its value is -1.
        SdkBridge.getInstance().TJCustomEvent(name, map);
    }

    public void orderPay(final int payType, final int amount, final String count) {
        // Posted to the main thread. The third value is a string count.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, amount, count);
            }
        });
    }

    public void orderPay(final int payType, final int amount, final int index, final String count) {
        // Posted to the main thread with an extra index before the string count.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, amount, index, count);
            }
        });
    }

    public void orderPay(final int payType, final int amount, final String proName, final String desc, final int count, final String serverID,
            final String roleID, final String ext, final String imgPath) {
        // Same as the eight-argument orderPay, plus an image path.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType, amount, proName, desc, count, serverID, roleID, ext, imgPath);
            }
        });
    }

    public void orderPay(final HashMap<String, String> map) {
        // The map is captured by the Runnable, so changes the caller makes before it runs on the
        // main thread are seen by the bridge.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(map);
            }
        });
    }

}
