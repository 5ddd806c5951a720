/*
 * Connects game calls to ad, payment, analytics, login and order services through one lazily
 * created singleton. It turns those services' callbacks into StatusEvent and RequestConfig objects
 * posted on the default EventBus. initContext must run before init. The lifecycle methods drive
 * startup: onCreate initializes the optional AdEventHub handlers and starts the key countdown, and
 * every onResume runs initsdk, whose first pass runs init to register listeners, start the SDK and
 * schedule push, splash and notice work. mHandler holds the shared timers: message 0 is a
 * 30-second ad-release loop, 1 and 2 release ads once, and 3 counts keyTime down. natMap caches
 * native ads between getNativeData, showMsgAD, closeMSGAD and the ad status callbacks, and
 * mPayParams keeps the latest order result for showPayFailDialog.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;
import ad.sdk.manager.AdManager;
import app.core.lib.common.dispatch.auth.AuthProvider;
import app.dispatch.hub.AdEventHub;
import app.dispatch.hub.callback.SurveyCallback;
import app.dispatch.hub.handler.AliYunUploadHandler;
import app.dispatch.hub.handler.AppInitializer;
import app.dispatch.hub.handler.ChannelAdManager;
import app.dispatch.hub.handler.ChannelPushInit;
import app.dispatch.hub.handler.IntegralActivityHandler;
import app.dispatch.hub.handler.NewIntegralHandler;
import app.dispatch.hub.handler.NotificationHelper;
import app.dispatch.hub.handler.QbHandle;
import app.dispatch.hub.handler.SizeInfo;
import app.dispatch.hub.handler.VersionHandle;
import app.notice.dialog.NoticeDialog;
import app.ui.dialog.SdkConfig;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import ads.bridge.AdBridge;
import app.log.upload.ReportUploader;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import java.util.HashMap;
import java.util.Map;
import com.reyun.tracking.utils.az;
import app.common.utils.FileUtils;
import app.ui.dialog.ConfigManager;
import app.ui.dialog.OrderPayManager;
import app.callback.ResultCallback;
import app.update.info.UpdateConfig;
import app.update.info.UpdateInfo;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import com.bridge.TrackingBridge;
import app.common.utils.KeyValueStore;
import com.autopos.AutoPosition;
import com.lanmezo.analytics.AnalyticsDispatcher;
import com.fenroria.GameApplication;
import ad.sdk.manager.AdManager2;
import ad.sdk.manager.AdItem;
import ad.sdk.model.AdInfo;
import app.idcard.ReportClient;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import com.adpos.AdPositionConfig;
import com.cash.CashBridge;
import ad.sdk.manager.NativeAdRegistry;
import app.base.sdk.common.display.DensityUtil;
import callback.vivo.ErrorListener;
import app.common.utils.AssetUtils;
import app.common.utils.ConfigReader;
import app.common.utils.NetIpCityInfo;
import app.manifest.xml.SplashManager;
import app.sdk.pay.fee.FeeInfo;
import org.json.JSONObject;
import com.invite.InviteBridge;
import com.torletor.agent.SocialManager;
import com.adswitch.AdSwitch;
import com.signature.SignatureUtil;
import com.adkit.slot.AdSlot;
import app.common.utils.PermissionUtils;
import ads.bridge.RequestOptions;
import ads.bridge.SdkLauncher;
import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import app.idcard.IdCardValidator;
import app.ui.dialog.SdkManager;
import java.io.BufferedInputStream;
import android.content.res.AssetManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.app.nativebridge.NativeBridge;
import com.dorronex.NativeLogger;
import app.crypto.text.codec.strings.StringDecoder;
import app.settings.SettingsManager;
import java.io.IOException;
import android.content.Intent;
import android.net.Uri;
import com.galvalix.WebViewActivity;
import com.jh.kxxfk.jtxxl.vivo.R;
import com.adcontrol.SdkUtils;
import app.db.setup.DbInitializer;
import com.pvp.PvpService;
import com.adtools.AdUtils;
import org.json.JSONException;
import android.os.Vibrator;
import com.reporting.ReportBridge;
import android.widget.Toast;
import com.twiyun.AdState;
import app.sdk.core.service.report.GameService;
import java.util.Objects;
import com.twiyun.onyurs;
import ad.sdk.manager.AdRequest;
import ad.sdk.manager.ReportData;

/**
 * SdkBridge - 统计事件上报。
 */
// Exposes SDK data and actions to the game.
// Public entry points that configure the SDK, forward native callbacks to the event bus and show ads.
@SuppressWarnings("unused")
public class SdkBridge implements LifecycleObserver, PermissionRequester {
    public final String TAG = XorDecoder.decode(new byte[]{}, 16);
    /**
     * Single shared instance, created by getInstance on first use and never reset; the callbacks
     * registered in init and the notice flow reach the bridge through it.
     */
    public static SdkBridge gameManager = null;
    /**
     * Set by initContext. init, grantedPermission, openDeepLink, shockPhone, showToast,
     * openCDKeyDialog, openAuth, openDB, getOpenGLVersion and the asset lookup in isExistModule
     * all read it, so initContext must run before any of them.
     */
    public Context context;
    /**
     * Counts banner requests seen by the five-argument openAd. While it is 0, a banner request
     * only sends message 1, and closeAd sets it back to 0 for two ad types.
     */
    public int bannerCount = 0;
    /**
     * Created by the first openCDKeyDialog call and reused after that.
     */
    private InputDialog mCDKeyDialog;
    /**
     * Set true when the countdown in message 3 reaches 0, or to any value by setKeyEnable after
     * its delay; getKeyEnable returns it.
     */
    public boolean keyEnabled = false;
    /**
     * Seconds left in the countdown. Each message 3 subtracts one, so starting from 6 it takes six
     * one-second ticks (5, 4, 3, 2, 1, 0) before isKey and keyEnabled are set.
     */
    public int keyTime = 6;
    /**
     * Becomes true only when the countdown ends; no code here sets it back to false.
     */
    public boolean isKey;
    /**
     * 广告配置加载完成前请求显示Banner时置位
     */
    private boolean isOpenBanner;
    /**
     * Stored by setDeeplinkParams as the caller's own map. getLaunchOption serializes it and
     * getDeeplinkParams returns it.
     */
    private HashMap<String, String> mDeeplinkParams;
    /**
     * Latest order result from either order callback in initPay. showPayFailDialog does nothing
     * until one has arrived.
     */
    private SdkConfig mPayParams;
    /**
     * Set true in onCreate only after the red packet handler's init returns without throwing.
     * Every red packet method checks it before touching the handler.
     */
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = XorDecoder.decode(new byte[]{}, 219);
    /**
     * Guards init so its work runs once. It is set at the start of init, so a later call is
     * skipped even if an earlier run threw partway through.
     */
    public boolean isInit;
    /**
     * Last value passed to setNodeInfo, read back by getAutoNodeInfo; null before the first call.
     */
    public String nodeInfo;
    /**
     * Last value passed to setSceneName, read back by getAutoSceneName; null before the first
     * call.
     */
    public String sceneName;
    /**
     * Label and time of the last accepted openAd(String) request, used to drop a repeat of the
     * same label within one second.
     */
    private StateRecord mOpenAdRecord;
    /**
     * Run by applicationExit after the tasks and activity are finished and just before the process
     * exits.
     */
    private ExitCallback exitCallBack = null;
    /**
     * One-shot listener for the login notice config. getLoginNoticeConfig(listener) sets it and
     * CallNoticeConfigListener clears it after its first call.
     */
    private NoticeConfigListener noticeConfigListener = null;

    /**
     * Creates the instance on the first call and returns the same object afterwards. The Handler
     * field is built together with the instance, and the no-argument Handler constructor takes the
     * current thread's Looper and throws when there is none, so the first call must come from a
     * thread that has a Looper.
     */
    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;
    }

    /**
     * Each message code is a timer shared across the class, and each case removes its own pending
     * copies first, so at most one of each code stays queued.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Release loop: any other pending 0 is dropped, ads are released, and the next 0
                // is queued for 30 s later. Sending 0 from anywhere therefore restarts the
                // 30-second cycle instead of adding a second one. onPause and onDestroy stop it.
                case 0:
                    mHandler.removeMessages(0);
                    AdManager.getInstance().releaseAds();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;

                // One-off release. Pending copies of the same code are removed first, so several
                // sends in a row collapse into one release; neither code queues itself again.
                case 1:
                case 2:
                    mHandler.removeMessages(msg.what);
                    AdManager.getInstance().releaseAds();
                    break;

                // Countdown tick, queued once per second while keyTime is above 0.
                case 3:
                    mHandler.removeMessages(3);

                    keyTime--;
                    AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 129),
                            XorDecoder.decode(new byte[]{}, 227) + keyTime
                            + StringDecryptor.decrypt2(new byte[]{}, 137) + keyEnabled);
                    // At 0 the countdown ends and both flags are set. A value below 0 is clamped
                    // to 0, so keyTime never stays negative after this tick.
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
                        // Otherwise the next tick is queued one second later. onPause removes it
                        // and initsdk queues it again, so the countdown only advances while the
                        // owner is resumed.
                        mHandler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }
    };

    public boolean CDKeyIsSupport() {
        return ReportUploader.isAvailable();
    }

    /**
     * 打开网页游戏
     */
    public void OpenWebGLGame(String data) {
        // Does nothing when no web game launcher is registered on AdEventHub. The activity is read
        // from AdBridge at call time.
        if (AdEventHub.webGameLauncher != null) {
            Activity activity = AdBridge.instance().getActivity();
            AdEventHub.webGameLauncher.openGame(activity, data);
        }
    }

    /**
     * Receives the notice config outcome. CallNoticeConfigListener calls onNoticeConfigResult with
     * true for code 0 and onFailure with false for any other code.
     */
    public static interface NoticeConfigListener {
        void onNoticeConfigResult(boolean success, String message);
        void onFailure(boolean success, String message);
    }


    /**
     * Set through setExitCallBack and run by applicationExit before System.exit.
     */
    public interface ExitCallback {
        void onExit();
    }

    /**
     * Called by the status listener set in setJniCallBack for every status message. Only the first
     * call after getLoginNoticeConfig(listener) reaches the listener. For example, code 0 with
     * data d calls onNoticeConfigResult(true, d), and code 5 with data d calls onFailure(false,
     * d).
     */
    public void CallNoticeConfigListener(String event, int code, String data) {
        if (noticeConfigListener != null) {
            if (code == 0) {
                noticeConfigListener.onNoticeConfigResult(true, data);
            } else {
                noticeConfigListener.onFailure(false, data);
            }
            // Cleared after one delivery, so later status messages go only to the event bus and do
            // not call the listener again.
            noticeConfigListener = null;
        }
    }


    /**
     * Native ads keyed by the id the game used. getNativeData and showMsgAD fill it, closeMSGAD
     * and isSameAdParam read it, and the shown-status callback in setAdCallback removes an entry
     * by its ad key.
     */
    private Map<String, Object> natMap = new HashMap<String, Object>();

    private void initVivoPush(final Context context) {
        // Initializes the push handler from AdEventHub right away when one is present; either way
        // the case is logged.
        if (AdEventHub.vivoPush != null) {
            AppLog.verbose(StringDecryptor.decrypt2(new byte[]{}, 114),
                    StringDecryptor.decrypt2(new byte[]{}, 147));
            AdEventHub.vivoPush.init(context);
        } else {
            AppLog.verbose(XorDecoder.decode(new byte[]{}, 83),
                    XorDecoder.decode(new byte[]{}, 193));
        }
    }


    /**
     * Run from the SDK's loaded callback in setAdCallback. It releases ads, then replays a banner
     * request that openAd recorded in isOpenBanner before the config was ready. The flag is
     * cleared before the replay, so the request is replayed only once.
     */
    private void adConfigLoaded() {
        AdManager.getInstance().releaseAds();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(XorDecoder.decode(new byte[]{}, 109));
        }
    }

    private void initOppoPush(final Context context) {
        // Waits 3 s on the task scheduler. The handler is read from AdEventHub when the task runs,
        // so a handler registered during the wait is still used; if none is registered by then,
        // nothing happens.
        TaskScheduler.getInstance().postDelayed(new Runnable() {
            public void run() {
                AppLog.verbose(StringDecryptor.decrypt2(new byte[]{}, 177),
                        StringDecryptor.decrypt2(new byte[]{}, 105));
                NotificationHelper oppoPush = AdEventHub.oppoPush;
                if (oppoPush != null) {
                    oppoPush.init(context);
                }
            }
        }, 3000);
    }


    private void initAppLaunch(Context context) {
        // Runs the app initializer from AdEventHub only if one is registered.
        AppInitializer appInitializer = AdEventHub.appInitializer;
        if (appInitializer != null) {
            appInitializer.initialize(context);
        }
    }

    private void initNotice() {
        // After 3 s, requests the login notice config through getLoginNoticeConfig(listener). The
        // answer comes from CallNoticeConfigListener when the status callback from setJniCallBack
        // fires: on success the returned message goes to the notice dialog queue, and on failure
        // it is only logged.
        TaskScheduler.runDelayed(new Runnable() {
            public void run() {
                getInstance().getLoginNoticeConfig(
                        new SdkBridge.NoticeConfigListener() {
                            public void onNoticeConfigResult(boolean success, String msg) {
                                AppLog.info(XorDecoder.decode(new byte[]{}, 130),
                                        XorDecoder.decode(new byte[]{}, 77) + success
                                        + XorDecoder.decode(new byte[]{}, 216) + msg);
                                if (success) {
                                    NoticeDialog.getInstance().advanceQueue(msg);
                                }
                            }

                            public void onFailure(boolean success, String msg) {
                                AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 28),
                                        XorDecoder.decode(new byte[]{}, 190) + success
                                        + XorDecoder.decode(new byte[]{}, 125) + msg);
                            }
                        }
                );
            }
        }, 3 * 1000);
    }

    private void initsdk() {
        // Called on every onResume. init does its work only the first time. The rest runs every
        // time: the integral handler is started, the countdown is queued again while keyTime is
        // above 0 (onPause removed it), and the 30-second release loop restarts after onPause
        // stopped it.
        AppLog.debug(XorDecoder.decode(new byte[]{}, 13),
                StringDecryptor.decrypt2(new byte[]{}, 178));
        init();
        IntegralActivityHandler integralHandler = AdEventHub.integralHandler;
        if (integralHandler != null) {
            integralHandler.start();
        }
        if (keyTime > 0) {
            if (mHandler != null) {
                // Removing first keeps a single pending tick, since onCreate also queues message
                // 3.
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3, 1000);
            }
        }
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
        }
    }


    private void startSplash() {
        // Shows the splash on the current activity only when the shared config manager's
        // tryActivate returns true.
        if (ad.sdk.manager.ConfigManager.getShared().tryActivate()) {
            SplashLauncher.getInstance().showSplash(AdBridge.instance().getActivity());
        }
    }

    // ===== 充值结果通知 =====
    public void TJChargeResult(String orderId) {
        // When the config manager reports shouldRetry, the config item for this order is fetched
        // and its result is only logged. The reporting below runs either way and does not wait for
        // that fetch.
        if (ConfigManager.getInstance().shouldRetry()) {
            ConfigManager.getInstance().fetchConfigItem(orderId, new ResultCallback() {
                @Override
                public void onResult(UpdateConfig cfg, UpdateInfo info) {
                    AppLog.log(StringDecryptor.decrypt(new byte[]{}, 229), StringDecryptor.decrypt(new byte[]{}, 154) + cfg.toString());
                    AppLog.log(XorDecoder.decode(new byte[]{}, 55), StringDecryptor.decrypt(new byte[]{}, 77) + info.toString());
                }
            });
        }
        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 14), XorDecoder.decode(new byte[]{}, 192) + orderId);
        String path = StringDecryptor.decrypt(new byte[]{}, 20);
        // Recorded order ids are kept in one text file read with an empty default, so a missing
        // file acts as an empty record.
        String cache = FileUtils.readText(path, StringDecryptor.decrypt(new byte[]{}, 183), "");
        // 已记录过的订单不再重复上报
        if (cache.contains(orderId)) {
            AppLog.log(XorDecoder.decode(new byte[]{}, 163), XorDecoder.decode(new byte[]{}, 240) + orderId);
            return;
        }
        // The new id is appended with no separator, and the text is written back before the event
        // is sent.
        cache += orderId;
        FileUtils.writeText(StringDecryptor.decrypt(new byte[]{}, 253), XorDecoder.decode(new byte[]{}, 31), cache);
        AppLog.log(XorDecoder.decode(new byte[]{}, 149), StringDecryptor.decrypt(new byte[]{}, 109) + cache);
        // Gift params are read with true as the second argument. If there are none, the order is
        // still reported, but with only its id.
        HashMap paramsMap = OrderPayManager.getInstance().getPayGiftParam(orderId, true);
        if (paramsMap == null || paramsMap.isEmpty()) {
            AppLog.log(XorDecoder.decode(new byte[]{}, 176), XorDecoder.decode(new byte[]{}, 69) + orderId);
            HashMap<String, String> eventData = new HashMap<>();
            eventData.put(XorDecoder.decode(new byte[]{}, 165), orderId);
            AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[]{}, 131), eventData);
        } else {
            // Full event: two values from az, then fields copied from the gift params.
            HashMap eventData = new HashMap();
            eventData.put(XorDecoder.decode(new byte[]{}, 216), az.kiln());
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 96), az.CZoRunbW());
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 198), paramsMap.get(XorDecoder.decode(new byte[]{}, 39)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 214), paramsMap.get(StringDecryptor.decrypt(new byte[]{}, 41)));
            // The empty-string prefix turns a missing value into the text "null" rather than a
            // null entry; an absent key therefore puts "null" under this name.
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 237), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 209)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 222), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 175)));
            eventData.put(XorDecoder.decode(new byte[]{}, 156), paramsMap.get(StringDecryptor.decrypt(new byte[]{}, 91)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 253), paramsMap.get(XorDecoder.decode(new byte[]{}, 33)));
            eventData.put(XorDecoder.decode(new byte[]{}, 113), paramsMap.get(XorDecoder.decode(new byte[]{}, 67)));
            eventData.put(StringDecryptor.decrypt(new byte[]{}, 73), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 247)));
            eventData.put(XorDecoder.decode(new byte[]{}, 33), "" + (String) paramsMap.get(XorDecoder.decode(new byte[]{}, 16)));
            // Bill info, when present, is a JSON string whose entries are merged in with putAll,
            // so its keys replace same-named fields set above. A parse failure is logged and the
            // event is still sent without them.
            String billInfoStr = (String) paramsMap.get(StringDecryptor.decrypt(new byte[]{}, 140));
            if (billInfoStr != null && billInfoStr.length() > 0) {
                try {
                    eventData.putAll(FileUtils.parseJsonMap(billInfoStr));
                } catch (Exception e) {
                    AppLog.log(XorDecoder.decode(new byte[]{}, 140), StringDecryptor.decrypt(new byte[]{}, 21) + e.toString());
                }
            }
            AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt(new byte[]{}, 5), eventData);
        }
    }

    // ===== 自定义事件 =====
    public void TJCustomEvent(String eventName) {
        AnalyticsDispatcher.getInstance().event(context, eventName);
    }

    // ===== 事件值追踪 =====
    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        AnalyticsDispatcher.getInstance().eventValue(context, eventId, params, value);
    }

    // ===== 支付 =====
    public void TJPay(double orderId, double amount, int coins) {
        AnalyticsDispatcher.getInstance().pay(orderId, amount, coins);
    }

    // ===== 支付购买 =====
    public void TJPayAndBuy(double amount, String currency, int coins, double orderId, int payment) {
        AnalyticsDispatcher.getInstance().pay(amount, currency, coins, orderId, payment);
    }

    // ===== 支付结果 =====
    public void TJPayResult(String orderId, int payType, String productId, int currency, String platform, int result, String reason, String amount, int coins, String extra1, String extra2, int extra3) {
        // Builds one analytics event from the pay result. Numbers get the empty-string prefix so
        // they become text. A null reason or amount becomes the text "null", while a null
        // productId, platform or extra string stays null in the map.
        HashMap eventData = new HashMap<>();
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 94), az.kiln());
        eventData.put(XorDecoder.decode(new byte[]{}, 2), az.CZoRunbW());
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 142), orderId);
        eventData.put(XorDecoder.decode(new byte[]{}, 30), "" + payType);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 73), productId);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 141), platform);
        eventData.put(XorDecoder.decode(new byte[]{}, 238), "" + currency);
        eventData.put(XorDecoder.decode(new byte[]{}, 187), "" + result);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 15), "" + reason);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 182), "" + amount);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 19), "" + coins);
        eventData.put(XorDecoder.decode(new byte[]{}, 30), extra1);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 68), extra2);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 173), "" + extra3);
        eventData.put(StringDecryptor.decrypt(new byte[]{}, 73), "" + orderId);
        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[]{}, 250), eventData);
    }

    public void TjPayCharge(HashMap<String, String> payType, String signType, int amount,
                                String callback, int money) {

        // Builds the charge event from an order map plus the call arguments. In reportPayResult,
        // the status goes in as signType, the item type as amount, the order id or an empty string
        // as callback, and its last argument as money.
        HashMap params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 17), az.kiln());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 14), az.CZoRunbW());

        params.put(StringDecryptor.decrypt2(new byte[]{}, 204), payType.get(XorDecoder.decode(new byte[]{}, 252)));
        params.put(XorDecoder.decode(new byte[]{}, 21), payType.get(StringDecryptor.decrypt2(new byte[]{}, 149)));

        params.put(XorDecoder.decode(new byte[]{}, 94), payType.get(XorDecoder.decode(new byte[]{}, 146)));
        params.put(XorDecoder.decode(new byte[]{}, 155), payType.get(StringDecryptor.decrypt2(new byte[]{}, 102)));
        // Values read from the map may be null; the ones with the empty-string prefix become the
        // text "null", the others stay null.
        params.put(XorDecoder.decode(new byte[]{}, 188), "" + payType.get(XorDecoder.decode(new byte[]{}, 64)));
        params.put(StringDecryptor.decrypt2(new byte[]{}, 215), "" + payType.get(XorDecoder.decode(new byte[]{}, 183)));
        params.put(XorDecoder.decode(new byte[]{}, 125), "" + payType.get(StringDecryptor.decrypt2(new byte[]{}, 64)));

        params.put(XorDecoder.decode(new byte[]{}, 66), "" + signType);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 82), "" + amount);
        params.put(XorDecoder.decode(new byte[]{}, 125), callback);

        params.put(StringDecryptor.decrypt2(new byte[]{}, 50), payType.get(StringDecryptor.decrypt2(new byte[]{}, 98)));
        params.put(XorDecoder.decode(new byte[]{}, 3), "" + money);


    // Optional extra params stored in the order map as one string are parsed and merged last, so
    // their keys override any set above. A parse error is logged and the event is still sent.
    String exParam = payType.get(StringDecryptor.decrypt2(new byte[]{}, 214));
        if(exParam != null && exParam.length() > 0){
            try {
                params.putAll(FileUtils.parseMap(exParam));
            } catch (Exception ex){
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 184), XorDecoder.decode(new byte[]{}, 112) + ex.toString());
            }
        }
        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 75), params);
    }

    public int authState() {
        // Returns 1 only when a stored auth value exists and differs from the constant below. No
        // value, or the constant itself, gives 0.
        String authCode = KeyValueStore.getValue(XorDecoder.decode(new byte[]{}, 85));
        if (!TextUtils.isEmpty(authCode)) {
            if (authCode.equals(XorDecoder.decode(new byte[]{}, 45))) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    public void certification(String realname, String id) {
        try {
            // The request result arrives later and is posted as StatusEvent 24. A missing client,
            // or any throwable, is only logged, so the game receives no event in those cases.
            ReportClient reportClient = ReportClient.getInstance();
            if (reportClient != null) {
                reportClient.requestRemote(realname, id, new ReportClient.SendCallback() {
                    @Override
                    public void onSend(String result, int delay) {
                        EventBus.getDefault().post(new StatusEvent(24, result));
                    }
                });
            } else {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 218), StringDecryptor.decrypt2(new byte[]{}, 84));
            }
        } catch (Throwable e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 58), StringDecryptor.decrypt2(new byte[]{}, 96));
        }
    }

    public void applicationExit() {
        // Ends the app in order. On Lollipop and later, every task of this app is finished and
        // removed. Then the current activity is finished unless it is already finishing, then
        // exitCallBack runs, then System.exit(0) ends the process. No code after exit runs, so the
        // callback must finish its work synchronously.
        Activity activity = AdManager2.getManager().getCurrentActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 143));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 兼容5.0及其以上版本
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 17), XorDecoder.decode(new byte[]{}, 115) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
        if (null != exitCallBack) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }

    public void buy(String itemName, int amount, double price) {
        AnalyticsDispatcher.getInstance().buy(itemName, amount, price);
    }
    public void checkOrderId(String orderId) {
        OrderPayManager.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String tradeNumber) {
        return OrderPayManager.getInstance().consumeOrderLocked(tradeNumber);
    }

    // Calls a public method of this class by name via reflection; each param map holds a type and a value.
    public Object doMethod(String methodName, List<Map> params) {
        // Each map supplies a Class under one key and the argument under another. The arrays are
        // filled in list order, so the n-th map becomes the n-th parameter; an empty list looks up
        // a method with no parameters.
        Integer pLength = params.size();
        Class[] methodArgs = new Class[0];
        Object[] args = new Object[0];
        try {
            if (pLength > 0) {
                methodArgs = new Class[pLength];
                args = new Object[pLength];
                for (int index = 0; index < pLength; index++) {
                    methodArgs[index] = (Class) params.get(index).get(XorDecoder.decode(new byte[]{}, 216));
                    args[index] = params.get(index).get(XorDecoder.decode(new byte[]{}, 247));
                }
            }
            // getMethod finds public methods only, and the classes must equal the declared
            // parameter types. A method taking int needs int.class, not Integer.class, while the
            // value may be a boxed Integer because invoke unboxes it. For example, one map holding
            // String.class and "a" calls methodName("a").
            Method method = getClass().getMethod(methodName, methodArgs);
            AppLog.info(XorDecoder.decode(new byte[]{}, 173), StringDecryptor.decrypt2(new byte[]{}, 70) + method.getName());
            // Returns the method's result, or null for a void method. A reflection failure is
            // printed and also yields null, so null alone does not tell the caller which case
            // happened. An argument that does not fit its type makes invoke throw
            // IllegalArgumentException, which is not caught here.
            return method.invoke(this, args);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void downloadApp(String url) {
        AdBridge.instance().loadAd(url);
    }

    public void exposure(String adType, String url) {
        TrackingBridge.trackExposure(adType, url);
    }

    public void bonus(double amount, int goldCoins) {
        AnalyticsDispatcher.getInstance().bonus(amount, goldCoins);
    }

    public void cashMoney(int money, String phone, String wxPhone, float debitBalance, int cashId) {
        com.sytalix.NativeBridge.nkYVjH(money, phone, wxPhone, debitBalance, cashId);
    }

    /**
     * 游戏完成某个levelId关卡
     */
    public void finishLevel(String levelId, String score) {
        AnalyticsDispatcher.getInstance().finishLevel(levelId, score);
    }

    public void failLevel(String levelId, String score) {
        AnalyticsDispatcher.getInstance().failLevel(levelId, score);
    }

    public void gameHolidays() {
        // Shows the idcard notice dialog. A null instance or any throwable is logged instead of
        // raised.
        try {
            app.idcard.NoticeDialog noticeDialog = app.idcard.NoticeDialog.getInstance();
            Log.v(StringDecryptor.decrypt2(new byte[]{}, 45), StringDecryptor.decrypt2(new byte[]{}, 17));
            if (noticeDialog != null) {
                noticeDialog.show();
            } else {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 105));
            }
        } catch (Throwable e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 145), XorDecoder.decode(new byte[]{}, 198));
        }
    }

    public void gameSystemBind(String evtName, String evtType, String evtId, String channel, String ext, int amounts) {
        AdBridge.instance().reportCustomEvent(evtName, evtType, evtId, channel, ext, amounts);
    }
    public void closeAd(String type) {

        // Closing this one label clears isOpenBanner, so a banner request made before the ad
        // config loaded is not replayed by adConfigLoaded. AdManager.reportAdShown is then called
        // with the type for every type.
        if(type.equals(StringDecryptor.decrypt2(new byte[]{}, 38))){
            isOpenBanner = false;
        }
        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 246), XorDecoder.decode(new byte[]{}, 139)+isOpenBanner);
        AdManager.getInstance().reportAdShown(type);
        // For these two types the banner counter goes back to 0 and a pending message 1 is
        // dropped, so the next banner request through the five-argument openAd takes the
        // first-request path again.
        if(type.equals(StringDecryptor.decrypt2(new byte[]{}, 178)) || type.equals(XorDecoder.decode(new byte[]{}, 123))){
            bannerCount = 0;
            mHandler.removeMessages(1);
        }
    }

    public void closeAutoPos(String slotId) {
        AutoPosition.closeAutoPosition(slotId);
    }
    public void closeMSGAD(String adId){
        // Acts only on ads cached in natMap by getNativeData or showMsgAD. The click is tracked on
        // the scheduler thread, and the cached entry stays in the map.
        if(natMap != null && !natMap.isEmpty()){
            final AdInfo nativeData=(AdInfo) natMap.get(adId);
            if(nativeData!=null) {
                final AdItem item = nativeData.getAdItem();
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().trackAdClick(item);
                    }
                });
            }
        }
    }

    public void closeAccount() {
        AdBridge.instance().showPrivacy();
    }

    public void getAccountLevel() {
        // Makes no request itself; it only registers an error listener that forwards each error as
        // StatusEvent 28. The account bridge must already be set on AdEventHub.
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
        // The extra info map is turned into JSON with one substring replaced across the whole
        // text; a null map becomes an empty string.
        if (extInfo != null) {
            extString = new JSONObject(extInfo).toString()
                    .replace(StringDecryptor.decrypt2(new byte[]{}, 210),
                            XorDecoder.decode(new byte[]{}, 222));
        } else {
            extString = "";
        }

        // In cache-only mode, the device info passed in is replaced by the stored value, or by an
        // empty string when nothing is stored.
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

        // The extra info map becomes JSON with one substring replaced; a null map becomes an empty
        // string.
        String extString = extInfo != null ? new JSONObject(extInfo).toString()
                .replace(XorDecoder.decode(new byte[]{}, 19),
                        StringDecryptor.decrypt2(new byte[]{}, 149)) : "";

        // The payment body and the session id each get one substring replaced before they are
        // passed to configureAd.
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
        // A channel containing the marker substring is reported as one fixed value; any other
        // channel is returned unchanged.
        String str_channel = az.sSAOBCyGjRVSfx();
        if (str_channel.contains(StringDecryptor.decrypt2(new byte[]{}, 40))) {
            str_channel = StringDecryptor.decrypt2(new byte[]{}, 203);
        }
        return str_channel;
    }
    public String getLaunchOption() {
        // Empty string until setDeeplinkParams gives a map; after that, the map as a JSON object
        // string.
        if (mDeeplinkParams == null) {
            return "";
        }
        return  new JSONObject(mDeeplinkParams).toString();
    }

    public HashMap<String, String> getDeeplinkParams() {
        return mDeeplinkParams;
    }

    public int getBannerHeight(String slotId) {

        // The slot is resolved to an ad id first with last flag 0 and, if that is empty, again
        // with flag 1. No id, or no ad item for it, gives a height of 0.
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
        int adType = item.getLayoutType();

        // Layout types 1 to 4 map to 80, 100, 120 and 150 dp, and any other type uses 50 dp; the
        // dp value is then converted to pixels for the context. For example, layout type 3 asks
        // for 120 dp.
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
        // Does nothing unless onCreate found and initialized the red packet handler; the same
        // check guards the other red packet calls below.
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
        com.invite.NativeBridge.requestInviteInfo();
    }
    public void getInviteDevoteList(int page,int size) {
        com.invite.NativeBridge.requestDevoteList(page,size);
    }
    public void getInviteDrawList(int page,int size) {
        com.invite.NativeBridge.requestDrawList(page,size);
    }
    public void getBlackConfig(String message) {
        AdBridge.instance().sendLog(message);
    }

    public  String getAutoNodeInfo(){
        // Returns the field stored by setNodeInfo. getNodeInfo, by contrast, posts a request to
        // the bus.
        return nodeInfo;
    };
    public  String  getAutoSceneName(){
        return sceneName;
    }

    public void getNodeInfo() {
        // Returns nothing: it only posts StatusEvent 18, and any answer reaches the game through
        // the bus.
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
        // True only when the stored value equals one constant; a missing or empty value gives
        // false.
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
        // Reads the OpenGL ES version string, such as "3.2", from the device configuration.
        return ((ActivityManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 93)))
                .getDeviceConfigurationInfo().getGlEsVersion();
    }


    /** The game's form: the login notice config, whose notices the notice dialog shows. */
    public void getLoginNoticeConfig() {
        // Starts the same delayed notice flow as init, so each call schedules another request 3 s
        // later.
        initNotice();
    }

    public void getLoginNoticeConfig(NoticeConfigListener listener) {
        // Stores the listener, replacing any earlier one still waiting for an answer, then calls
        // AdBridge.closeAd(). The answer comes through the status listener registered in
        // setJniCallBack, which calls CallNoticeConfigListener.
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
        // Returns 3 when no question handler is registered; otherwise returns the handler's own
        // state.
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
        NewIntegralHandler lostHandler = AdEventHub.newIntegralHandler;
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
        NewIntegralHandler lostHandler = AdEventHub.newIntegralHandler;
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
        NewIntegralHandler lostHandler = AdEventHub.newIntegralHandler;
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
        // Reads an int setting, with 0 when it is absent.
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
        // True whenever the configured value differs from one constant.
        return !SplashManager.getInstance()
                .getConfigOrEmpty(StringDecryptor.decrypt2(new byte[]{}, 151))
                .equals(StringDecryptor.decrypt2(new byte[]{}, 154));
    }

    public String getDefaultFeeInfo() {
        // JSON of the default fee info, or an empty string when none is loaded.
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            return defaultFeeInfo.toJsonString();
        }
        return "";
    }

    public String getDefaultFeeItem(int itemId) {
        // Empty string when either the default fee info or the item with this id is missing.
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
        // Empty string when either the fee info for this pay type or the item with this id is
        // missing.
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
        // Only a found ad is cached in natMap under the place id, replacing any earlier ad for
        // that id. The JSON holds its click url, type, state and time. When no ad is found, the
        // result is an empty string and the cache is unchanged.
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

    public interface LoginCallback {
        void onResult(boolean success, String data);
    }

    public String getRedPacketSwitch() {
        return KeyValueStore.getString(XorDecoder.decode( new byte[] {}, 0x7c));
    }
    public void getReportUserData() {
        AdBridge.instance().flushEvents();
    }

    public void getSceneName() {
        StatusEvent event = new StatusEvent(9);
        EventBus.getDefault().post(event);
    }

    public String getSignature() {
        AppLog.debug(XorDecoder.decode( new byte[] {}, 0xfd), StringDecryptor.decrypt2( new byte[] {}, 0xcf));
        // Any exception from SignatureUtil is logged and turned into an empty string.
        try {
            String signature = SignatureUtil.getSignature();
            AppLog.debug(StringDecryptor.decrypt2( new byte[] {}, 0x9f), XorDecoder.decode( new byte[] {}, 0x67) + signature);
            return signature;
        }
        catch (Exception e) {
            AppLog.debug(XorDecoder.decode( new byte[] {}, 0xb5), StringDecryptor.decrypt2( new byte[] {}, 0xcb) + e.toString());
        }
        return "";
    }

    public String getStrFromBufferInputSteam(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return "";
        }
        // Reads 512-byte chunks into a string decoded with the platform default charset. The loop
        // continues only while a read fills the whole buffer, so a shorter read or end of stream
        // stops it; for example, reads of 512, 512 and 176 bytes stop after the third. The stream
        // is not closed here, so the caller keeps ownership. A read error is printed and the text
        // read so far is returned.
        byte[] b = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int read;
            do {
                read = bufferedInputStream.read(b);
                if (read > 0) {
                    sb.append(new String(b, 0, read));
                }
            } while (read >= 512);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public int getSurveyResState() {
        // Returns 3 when no survey manager is registered.
        SizeInfo hVar = AdEventHub.SurveyManager;
        if (hVar != null){
            return hVar.getState();
        }
        return 3;
    }

    public void getSurveyVerForNet() {
        SizeInfo hVar = AdEventHub.SurveyManager;
        if (hVar != null) {
            hVar.fetchVersion();
        }
    }

    public void getSurveyWinConfig() {
        SizeInfo hVar = AdEventHub.SurveyManager;
        if (hVar != null) {
            hVar.loadWinConfig();
        }
    }

    public String getTasksActvitys() {
        return KeyValueStore.getString(StringDecryptor.decrypt2( new byte[] {}, 0x99), "");
    }

    public String getUnshippedOrderList() {
        return OrderPayManager.getInstance().getUnshippedOrderList();
    }
    public void getUnshippedOrderListInThread() {
        OrderPayManager.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return TrackingBridge.fetchUpdateInfo();
    }

    public void getUserInfo(int bb, LoginCallback callback) {
        // In cache-only mode, the answer is built locally from a stored string and reported as
        // success without any request.
        if (SplashManager.getInstance().isCacheOnly()) {
            String str = KeyValueStore.getString(StringDecryptor.decrypt2( new byte[] {}, 0xd8), "");
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecryptor.decrypt2( new byte[] {}, 0x19), str);
            if (callback != null) {
                callback.onResult(true, new JSONObject(hashMap).toString());
            }
        } else {
            // Otherwise the social manager updates user info. The callback gets success when the
            // code is 0, with toResultJson as data, or false and an empty string when no data came
            // back.
            SocialManager.getInstance().updateUserInfo(bb, new EventDataCallback() {
                @Override
                public void onEventData(EventData2 aVar) {
                    LoginCallback bVar = callback;
                    if (bVar != null) {
                        if (aVar != null) {
                            bVar.onResult(aVar.getCode() == 0, toResultJson(aVar));
                            return;
                        }
                        bVar.onResult(false, "");
                    }
                }
            });
        }
    }

    public void getUserSysInfo(String info) {
        if (isRedPacketModuleExist) {
            AdEventHub.redPacketHandler.reportSysInfo(info);
        }
    }

    public void getWeChatInfo(int actionId) {
        if (isRedPacketModuleExist) {
            AdEventHub.redPacketHandler.sendWeChatInfo(actionId);
        }
    }

    public String getUuid() {
        return az.CgOYhtUmpFIrne();
    }

    public void getVerForNet() {
        VersionHandle jVar = AdEventHub.versionHandle;
        if (jVar != null) {
            jVar.refreshVersion();
        }
    }

    public String getVerName() {
        return az.kQISFyUVLSED();
    }

    public int getVideoLimitOpenNum() {
        return AdSwitch.videoLimitOpenNum();
    }

    public String getWifiSSID() {
        return az.CurL();
    }

    public String getXyxConfigString() {
        return XyxConfig.getInstance().getConfigString();
    }

    public boolean grantedPermission(String s) {
        return PermissionUtils.isPermissionGranted(context, s);
    }

    public void hideUpdateWin() {
        TrackingBridge.markInitialized();
    }

    public boolean identityCardVerification(String id) {
        // True only when the validator's result equals one constant string; every other result
        // gives false.
        return IdCardValidator.validateIdNumber(id).equals(StringDecryptor.decrypt2( new byte[] {}, 0x37));
    }

    public void init() {
        if (!isInit) {
            isInit = true;
            // logging follows the app's debuggable flag
            boolean logEnabled = true;
            try {
                // Bit value 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so non-debuggable
                // builds turn logging off. A null info also turns it off, while an exception
                // leaves it on.
                if (context.getApplicationInfo() == null ||
                        (context.getApplicationInfo().flags & 2) == 0) {
                    logEnabled = false;
                }
            } catch (Exception unused) {
            }
            AppLog.debug(StringDecryptor.decrypt2( new byte[] {}, 0xd5), StringDecryptor.decrypt2( new byte[] {}, 0xbf));
            // Listeners are set before SdkLauncher.initSdk and the later start steps, so they are
            // already in place when those run.
            az.rDzcuB();
            setIntegralCallBack();
            setAdCallback();
            setJniCallBack();
            setSurveyCallBack();
            setSurveyProductCallBack();
            // SDK options: cache and compression off, and logging set by the debuggable check
            // above.
            RequestOptions.Builder aVar = new RequestOptions.Builder();
            aVar.disableCache();
            AppLog.info(XorDecoder.decode( new byte[] {}, 0xc7), XorDecoder.decode( new byte[] {}, 0xea) + logEnabled);
            aVar.setLogEnabled(logEnabled);
            aVar.disableCompress();
            SdkLauncher.initSdk(context, aVar.build());
            // After the SDK starts come the pay callbacks, the ready flags, app launch and push
            // setup, splash, the qbHandle init and finally the notice request, which is delayed 3
            // s.
            initPay();
            AdSwitch.setSdkReady(true);
            AdBridge.instance().startIfReady();
            GameApplication.onGameAdsStart(SplashManager.getInstance().isAdEnabled());
            initAppLaunch(context);
            initOppoPush(context);
            initVivoPush(context);
            startSplash();
            initQbSdk(context);
            initNotice();
        }
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public void initGameConfig(int level) {
        AdBridge.instance().setLogLevel(level);
    }

    public void initPay() {
        // Registers three callbacks with the pay managers. Both order callbacks map the error code
        // the same way: 0 reports status 1, 1 reports 2 and 2 reports 3, each followed by
        // StatusEvent 11 with its own message. Any other code reports and posts nothing.
        OrderPayManager.getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                SdkBridge.this.applicationExit();
            }
        });
        OrderPayManager.getInstance().setPayResultCallback(new SdkManager.OrderListener() {
            @Override
            public void onChannelReady(AdSlot adSlot) {
            }

            @Override
            public void onOrder(SdkConfig payParams) {
                // The result's version code, username and user id are used as amount, order id and
                // user id. The user id is what reportPayResult receives as its order id.
                int amountValue = payParams.getVersionCode();
                String orderId = payParams.getUsername();
                String userId = payParams.getUserId();
                SdkBridge.this.mPayParams = payParams;
                int errorCode = payParams.getErrorCode();
                if (errorCode != 0) {
                    if (errorCode != 1) {
                        if (errorCode == 2) {
                            // The last argument is 0 on this path and 1 in the SdkManager handler
                            // below, and reportPayResult passes it on as the event's money value.
                            SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                                    3, 0);
                            EventBus.getDefault().post(
                                    new StatusEvent(11, XorDecoder.decode( new byte[] {}, 0x1b), amountValue, orderId, userId));
                            return;
                        }
                        return;
                    }
                    SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                            2, 0);
                    EventBus.getDefault().post(
                            new StatusEvent(11, StringDecryptor.decrypt2( new byte[] {}, 0xb8), amountValue, orderId, userId));
                    return;
                }
                SdkBridge.this.reportPayResult(userId, payParams.getMode(), 1,
                        0);
                EventBus.getDefault().post(
                        new StatusEvent(11, XorDecoder.decode( new byte[] {}, 8), amountValue, orderId, userId));
            }
        });
        SdkManager.getSdkManager().setOrderHandler(new SdkManager.OrderHandler() {
            @Override
            public void onOrder(SdkConfig payParams) {
                int amountValue = payParams.getVersionCode();
                String orderId = payParams.getUsername();
                String userId = payParams.getUserId();
                SdkBridge.this.mPayParams = payParams;
                int errorCode = payParams.getErrorCode();
                if (errorCode != 0) {
                    if (errorCode != 1) {
                        if (errorCode == 2) {
                            SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                                    3, 1);
                            EventBus.getDefault().post(
                                    new StatusEvent(11, XorDecoder.decode( new byte[] {}, 0x16), amountValue, orderId, userId));
                            return;
                        }
                        return;
                    }
                    SdkBridge.this.reportPayResult(userId, payParams.getMode(),
                            2, 1);
                    EventBus.getDefault().post(
                            new StatusEvent(11, StringDecryptor.decrypt2( new byte[] {}, 0x17), amountValue, orderId, userId));
                    return;
                }
                // The SdkManager path also reports, with a last argument of 1.
                SdkBridge.this.reportPayResult(userId, payParams.getMode(), 1,
                        1);
                String readText = FileUtils.readText(XorDecoder.decode( new byte[] {}, 0x25),
                        XorDecoder.decode( new byte[] {}, 0x3b), "");
                AppLog.info(XorDecoder.decode( new byte[] {}, 0x99), XorDecoder.decode( new byte[] {}, 0x90) + readText + XorDecoder.decode( new byte[] {}, 0x19) + userId);
                // If this user id is already listed in the stored text, it is handed to
                // TJChargeResult instead of posting StatusEvent 11, so the game gets no success
                // event for that order from this callback.
                if (readText.contains(userId)) {
                    AppLog.info(StringDecryptor.decrypt2( new byte[] {}, 0x2d), XorDecoder.decode( new byte[] {}, 0xfe));
                    SdkBridge.this.TJChargeResult(userId);
                    return;
                }
                EventBus.getDefault().post(
                        new StatusEvent(11, StringDecryptor.decrypt2( new byte[] {}, 0x9b), amountValue, orderId, userId));
            }
        });
        OrderPayManager.getInstance().setUnshippedCallback(new OrderPayManager.UnshippedCallback() {
            @Override
            public void onUnshipped(int code, String json) {
                // Unshipped order results reach the game as StatusEvent 26, with the code as text
                // and the JSON.
                EventBus.getDefault().post(new StatusEvent(26, "" + code, json));
            }
        });
    }

    public void initQbSdk(Context context) {
        QbHandle qbHandle;
        qbHandle = AdEventHub.qbHandle;
        if (qbHandle != null) {
            qbHandle.init(context);
        }
    }

    public void inviteADReport(int i) {
        InviteBridge.adReport(i);
    }

    public void inviteBindWX(String s, String s1, String s2, String s3) {
        InviteBridge.bindWX(s, s1, s2, s3);
    }

    public void inviteGetRankInfo() {
        InviteBridge.getRankInfo();
    }

    public void inviteLogin() {
        InviteBridge.login();
    }

    public void invitePassReport(int i) {
        InviteBridge.passReport(i);
    }

    public void inviteShare() {
        InviteBridge.share();
    }

    public void inviteVisit() {
        InviteBridge.visit();
    }

    public void inviteWithDraw(int i, float amount) {
        InviteBridge.withDraw(i, amount);
    }

    public boolean isAdBeOpenInLevel(String adType, int level) {
        return AdSwitch.isAdOpenInLevel(adType, level);
    }

    public boolean isAdReady(String key) {
        // One key is always reported ready; every other key asks AdManager.
        if (key.equals(StringDecryptor.decrypt2( new byte[] {}, 0x95))) {
            return true;
        }
        return AdManager.getInstance().isAdAllowed(key);
    }

    public boolean isAdTypeExist(String adType) {
        return AdSwitch.hasAdType(adType);
    }

    public boolean isBillingPointExist(String feeId) {
        // Non-numeric ids, including empty or null ones, make Integer.valueOf throw and give
        // false. A number such as "12" is looked up as item 12 in the default fee info, and the
        // result is false when that info or item is missing.
        boolean exists = false;
        try {
            Integer.valueOf(feeId);
        } catch (Exception e) {
            return exists;
        }
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        if (defaultFeeInfo != null && defaultFeeInfo.findItemById(Integer.parseInt(feeId)) != null) {
            exists = true;
        }
        return exists;
    }

    public boolean isExistModule(String name){
        // Only names containing the marker are checked; any other name gives false.
        if(name.contains(StringDecoder.decode(new byte[]{-89},157))){
            String[] split = name.split(StringDecryptor.decrypt(new byte[]{},136));
            String fileName=name.replaceAll(StringDecoder.decode(new byte[]{},161),StringDecryptor.decrypt(new byte[]{},114));
            String tfName;
            // Two parts are joined with one separator and looked up with default false. Otherwise
            // the first three parts are joined with two separators and looked up with default
            // true.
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
            // Falls back to the asset folder listing: true if any entry name contains the module
            // file name, and false for an empty listing or a read error.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(LifecycleOwner owner) {
        // Initializes each optional handler that AdEventHub holds and logs a warning for each one
        // that is absent. Only the red packet init is wrapped in try, and its failure leaves
        // isRedPacketModuleExist false.
        AppLog.info(StringDecryptor.decrypt(new byte[]{},102), StringDecryptor.decrypt(new byte[]{},188));
        if(AdEventHub.integralHandler!=null){
           AdEventHub.integralHandler.init();
        }else{
            AppLog.warn(StringDecryptor.decrypt(new byte[]{},178), StringDecryptor.decrypt(new byte[]{},53));
        }

        if(AdEventHub.newIntegralHandler!=null){
            AdEventHub.newIntegralHandler.init();
        }else{
            AppLog.warn(StringDecoder.decode(new byte[]{},189), StringDecoder.decode(new byte[]{},206));
        }

        if(AdEventHub.channelAdManager!=null){
            AdEventHub.channelAdManager.init();
        }else{
            AppLog.warn(StringDecoder.decode(new byte[]{},91), StringDecoder.decode(new byte[]{},26));
        }
        try {
            if (AdEventHub.redPacketHandler != null) {
                AdEventHub.redPacketHandler.init();
                isRedPacketModuleExist=true;
            }else{
                AppLog.warn(StringDecoder.decode(new byte[]{},253), StringDecryptor.decrypt(new byte[]{},189));
            }
        }catch (Throwable e) {
            e.printStackTrace();
        }

        if(AdEventHub.questionHandler!=null){
            AdEventHub.questionHandler.init();
        }else{
            AppLog.warn(StringDecryptor.decrypt(new byte[]{},46), StringDecoder.decode(new byte[]{},55));
        }

        if(AdEventHub.SurveyManager!=null){
            AdEventHub.SurveyManager.init();
        }else{
            AppLog.warn(StringDecryptor.decrypt(new byte[]{},155), StringDecryptor.decrypt(new byte[]{},230));
        }


        // Starts the countdown one second after creation; initsdk later replaces this tick rather
        // than adding a second one.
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
        // Stops the countdown tick while time remains, and the 30-second release loop. The next
        // onResume runs initsdk, which queues both again.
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
            // Drops every pending message and posted runnable on mHandler, so no timer fires after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        if(AdEventHub.integralHandler!=null){
            AdEventHub.integralHandler.cancel();
        }

        if (owner!=null){
            // Unregistering stops the owner's lifecycle from calling this observer again; the
            // three order handlers are cancelled around it.
            owner.getLifecycle().removeObserver(this);
        }
        if(AdEventHub.newIntegralHandler!=null){
            AdEventHub.newIntegralHandler.cancel();
        }

        if(AdEventHub.channelAdManager!=null){
            AdEventHub.channelAdManager.cancel();
        }

    }

    public void onPageStart(String pageName){
        AnalyticsDispatcher.getInstance().onPageStart(pageName);
    }

    public void onPageEnd(String pageName){
        AnalyticsDispatcher.getInstance().onPageEnd(pageName);
    }

    public void login(int type, final LoginCallback callback) {
        // Success means code 0, with toResultJson's JSON as data. When no data comes back the
        // result is false with an empty string, and a null callback drops the result.
        SocialManager.getInstance().login(type, new EventDataCallback() {
            @Override
            public void onEventData(EventData2 eventData) {
                if (callback != null) {
                    if (eventData != null) {
                        callback.onResult(eventData.getCode() == 0, toResultJson(eventData));
                        return;
                    }
                    callback.onResult(false, "");
                }
            }
        });
    }

    public void loginAndGetUserInfo(int type, final LoginCallback callback) {
        // After a code-0 login this continues into getUserInfo with the same type, so the callback
        // is called once, by getUserInfo. Any other outcome reports false here.
        SocialManager.getInstance().login(type, new EventDataCallback() {
            @Override
            public void onEventData(EventData2 eventData) {
                if (eventData != null && eventData.getCode() == 0) {
                    getUserInfo(type, callback);
                    return;
                }
                if (callback != null) {
                    callback.onResult(false, eventData == null ? "" : toResultJson(eventData));
                }
            }
        });
    }

    /** A social agent's answer for the game: its extra values and its result code, as JSON. */
    private static String toResultJson(EventData2 data) {
        // An empty map is passed to setExtras, and whatever it then holds becomes the JSON. The
        // code is added under one key; a JSONException is printed and the JSON without the code is
        // returned.
        HashMap<String, String> extras = new HashMap<>();
        data.setExtras(extras);
        JSONObject jsonObject = new JSONObject(extras);
        try {
            jsonObject.put(StringDecryptor.decrypt2(new byte[]{}, 209), data.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public String nativeGetConfigString(){
        return TrackingBridge.getConfigString();
    }

    public boolean isPayReady(){
        FeeInfo defaultFeeInfo = OrderPayManager.getInstance().getDefaultFeeInfo();
        // Needs a default fee info with more than one item; a size of 1 counts as not ready.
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
        // Compares only the isNetworkAvailable flag. The result is true as soon as any cached
        // native ad has the same flag as the given item, and false for an empty cache.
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

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        AppLog.d(StringDecryptor.decode(new byte[]{}, 63), StringDecryptor.decode(new byte[]{}, 208));
        // Once the bridge is initialized, initsdk runs inline. Before that, it is posted to the
        // task scheduler with a 1 ms delay instead.
        if (isInit) {
            initsdk();
        } else {
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SdkBridge.this.initsdk();
                }
            }, 1);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
        AppLog.d(StringDecryptor.decode(new byte[]{}, 60), StringDecryptor.decode(new byte[]{}, 100));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 234), StringDecryptor.decode(new byte[]{}, 17));
    }

    public void openActivityNotice() {
        AdBridge.instance().showSplash();
    }

    public void openActivityPage() {
        AdBridge.instance().openPrivacyPage();
    }

    public void openActivityWeb(String url, String isWebView) {
        AdBridge.instance().openWebPage(url, isWebView);
    }

    public void openAd(final String label) {
        AppLog.d(StringDecryptor.decode(new byte[]{}, 23), StringDecryptor.decode(new byte[]{}, 102) + label);
        // The whole request runs on the scheduler's handler, including the repeat check and the
        // isOpenBanner update.
        TaskScheduler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long timeNow = System.currentTimeMillis();
                // A repeat request for the same ad within one second is ignored.
                if (mOpenAdRecord != null && mOpenAdRecord.getLabel().equals(label)) {
                    // The window is measured from the last accepted request, because a dropped
                    // request returns before the record is updated. For example, label A at 1000
                    // ms is shown, at 1800 ms it is dropped (800 ms later), and at 2100 ms it is
                    // shown (1100 ms later). A different label always passes and takes over the
                    // record.
                    long timeDif = timeNow - mOpenAdRecord.getTimestamp();
                    if (timeDif <= 1000) {
                        AppLog.d(XorDecoder.decode(new byte[]{}, 148), XorDecoder.decode(new byte[]{}, 181) + label
                                + StringDecryptor.decode(new byte[]{}, 242));
                        return;
                    }
                }
                if (mOpenAdRecord == null) {
                    mOpenAdRecord = new StateRecord();
                }
                mOpenAdRecord.setLabel(label);
                mOpenAdRecord.setTimestamp(timeNow);
                // This label marks a banner as wanted. adConfigLoaded replays it once the ad
                // config loads, and closeAd clears it.
                if (label.equals(StringDecryptor.decode(new byte[]{}, 15))) {
                    isOpenBanner = true;
                }
                AppLog.d(StringDecryptor.decode(new byte[]{}, 139), StringDecryptor.decode(new byte[]{}, 106) + isOpenBanner);
                boolean needShowSs = true;
                // Blocked labels are skipped, but one label bypasses the block check. A skipped
                // request posts no StatusEvent 20.
                if (SdkUtils.isBlocked(label) && !XorDecoder.decode(new byte[]{}, 193).equals(label)) {
                    needShowSs = false;
                    AppLog.d(StringDecryptor.decode(new byte[]{}, 26), XorDecoder.decode(new byte[]{}, 2) + label
                            + XorDecoder.decode(new byte[]{}, 187));
                }
                if (needShowSs) {
                    // The show result is posted as StatusEvent 20 with the label; on success,
                    // message 2 makes one ad release.
                    needShowSs = AdManager.getInstance().showAd(label);
                    EventBus.getDefault().post(new StatusEvent(20, needShowSs, label));
                }

                if (needShowSs) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });

    }

    public void openAppraise() {
        OrderPayManager.getInstance().openAppraise();
    }

    public void openAuth() {
        try {
            AuthProvider authProvider = AdEventHub.authProvider;
            if (authProvider != null) {
                authProvider.init(context);
            } else {
                AppLog.e(XorDecoder.decode(new byte[]{}, 44), XorDecoder.decode(new byte[]{}, 43));
            }
        } catch (Throwable e) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 71), XorDecoder.decode(new byte[]{}, 28));
        }
    }

    public void openAutoPos(String mAutoPosInfo) {
        SdkUtils.setAutoPos(mAutoPosInfo);
    }

    public void openCDKeyDialog() {
        // The dialog is created once and reused, and its submit listener is set again on each
        // call. Submitting runs useCDKey and closes the dialog without waiting for the result.
        if (mCDKeyDialog == null) {
            mCDKeyDialog = new InputDialog(context, R.style.oc2);
        }

        mCDKeyDialog.setSubmitListener(new InputDialog.SubmitListener() {
            @Override
            public void onSubmit(String cdKey) {
                useCDKey(cdKey);
                mCDKeyDialog.dismiss();
            }
        });

        mCDKeyDialog.show();
    }

    public void openClientCenter(String name, String reason, boolean roleUpload) {
        Log.d(StringDecryptor.decode(new byte[]{}, 148), StringDecryptor.decode(new byte[]{}, 155) + roleUpload);
        AdBridge.instance().reportJsonEvent(name, reason, roleUpload);
    }

    public void openDB() {
        DbInitializer.init(context);
    }

    public int openDeepLink(String deepLinkName) {
        // Returns 1 once startActivity accepts the intent, and 0 on any exception, for example
        // when no app can handle the uri. FLAG_ACTIVITY_NEW_TASK is needed because context need
        // not be an Activity.
        try {
            Log.i(StringDecryptor.decode(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 195) + deepLinkName);
            Intent myIntent = new Intent();
            myIntent.setAction(XorDecoder.decode(new byte[]{}, 220));
            Uri content_url = Uri.parse(deepLinkName);
            myIntent.setData(content_url);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
            return 1;
        } catch (Exception e) {
        }
        return 0;
    }

    public void openDialogWeb(String mUrl, String actionName) {
        AdBridge.instance().showDialog(mUrl, actionName);
    }

    public void openExitGame() {
        // After the exit flow starts, one ad label is opened 500 ms later through openAd, which
        // still applies its one-second repeat filter.
        AdManager2.getManager().probeRuntime();
        OrderPayManager.getInstance().openExitGame();
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openAd(XorDecoder.decode(new byte[]{}, 216));
            }
        }, 500);
    }

    public void openFeedback() {
        AdBridge.instance().openFeedbackPage("", "");
    }

    public void openInnerUrl(String mUrl) {
        AdBridge.instance().openPage(mUrl);
    }

    public void openIntegralActivity() {
        IntegralActivityHandler integralActivityHandler = AdEventHub.integralHandler;
        if (integralActivityHandler != null) {
            integralActivityHandler.open();
        }
    }

    public void openMarket(String url) {
        OrderPayManager.getInstance().openMarket(url);
    }

    public void openMarketPlus(String url, String stayItem) {
        AdBridge.instance().openDeepLink(url, stayItem);
    }

    public void openMoreGame() {
        OrderPayManager.getInstance().openMoreGame();
    }

    public void openNewIntegralActivity(String data) {
        NewIntegralHandler newIntegralHandler = AdEventHub.newIntegralHandler;
        if (newIntegralHandler != null) {
            newIntegralHandler.open(data);
        }
    }

    public void openNewIntegralActivityV3(String data) {

        ChannelAdManager channelAdManager = AdEventHub.channelAdManager;
        if (channelAdManager != null) {
            channelAdManager.open(data);
        }
    }

    public boolean openNotificationSettings() {
        // Returns false when no notification helper is registered; otherwise returns the helper's
        // own result.
        NotificationHelper notificationHelper = AdEventHub.notificationHelper;
        if (notificationHelper != null) {
            boolean isOpenNotificationSetting = notificationHelper.openSettings();
            return isOpenNotificationSetting;
        }
        return false;
    }

    public void openPrivacyPolicy() {
        AdBridge.instance().showFullscreenAd();
    }

    public void openQuestionH5(String data) {
        if (AdEventHub.questionHandler != null) {
            Log.e(XorDecoder.decode(new byte[]{}, 119), XorDecoder.decode(new byte[]{}, 63) + data);
            AdEventHub.questionHandler.open(data);
        }
    }

    public void openQuestionnaire(final String url) {
        // Runs on the main thread and starts the web view only when context is an Activity; with
        // any other context it just logs the url.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Intent webIntent = new Intent(context, WebViewActivity.class);
                    webIntent.putExtra(XorDecoder.decode(new byte[]{}, 43), url);
                    context.startActivity(webIntent);
                } else {
                    AppLog.d(StringDecryptor.decode(new byte[]{}, 247), StringDecryptor.decode(new byte[]{}, 150) + url);
                }
            }
        });
    }

    public void openRank() {
        AdBridge.instance().openRank();
    }

    public void openSurveyH5(String data) {
        if (AdEventHub.SurveyManager != null) {
            Log.e(XorDecoder.decode(new byte[]{}, 71), StringDecryptor.decode(new byte[]{}, 178) + data);
            AdEventHub.SurveyManager.open(data);
        }
    }

    public void openUrl(String url) {
        AdBridge.instance().openBrowser(url);
    }

    public void openUserAgreement() {
        AdBridge.instance().showPopup();
    }

    public void openUserAgreementByWeb() {
        AdBridge.instance().showPopup();
    }

    public void openUserAgreementNoCompany() {
        AdBridge.instance().showPopup();
    }

    public void openWxCustomer(String kfid, String url, final LoginCallback callback) {
        // When data arrives, the callback always gets true with a JSON holding the code, so the
        // game must read the code for the real outcome. With no data, the callback is not called
        // at all.
        SocialManager.getInstance().openWxCustomer(kfid, url, new EventDataCallback() {
            @Override
            public void onEventData(EventData2 data) {
                if (callback != null && data != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        String fileName = StringDecryptor.decrypt2(new byte[]{}, 209);
                        int code = data.getCode();
                        jsonObject.put(fileName, code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppLog.info(XorDecoder.decode(new byte[]{}, 255), StringDecryptor.decrypt2(new byte[]{}, 227) + jsonObject.toString());
                    callback.onResult(true, jsonObject.toString());
                }
            }
        });
    }

    public void openYsAd(String adId, int width, int height, int position) {
        Log.i(XorDecoder.decode(new byte[]{}, 45), XorDecoder.decode(new byte[]{}, 233) + adId);
        // Requests the ad on the scheduler's handler, posts StatusEvent 20 with the result, and
        // sends message 0, which releases ads and restarts the 30-second loop.
        TaskScheduler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean isShow = AdManager.getInstance().requestAd(adId, width, height, position);
                EventBus.getDefault().post(new StatusEvent(20, isShow, adId));
                SdkBridge.this.mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void openYsAdLimitSize(String adId, final int width, final int height, final int offsetX, final int offsetY, final int gravity) {
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 64), XorDecoder.decode(new byte[]{}, 83) + adId + StringDecryptor.decrypt2(new byte[]{}, 189) + width + StringDecryptor.decrypt2(new byte[]{}, 216) + height + XorDecoder.decode(new byte[]{}, 168) + offsetX + StringDecryptor.decrypt2(new byte[]{}, 58) + offsetY + StringDecryptor.decrypt2(new byte[]{}, 125) + gravity);
        // Runs on the calling thread. An id the manager knows is first closed when AdUtils asks
        // for it, then requested with its size.
        AdInfo info = AdManager2.getManager().requestAd(adId);
        if (AdUtils.needsClose(adId) && info != null) {
            closeAd(adId);
        }
        if (info != null) {
            // offsetX is only applied when gravity is at least 1
            boolean isShow = gravity >= 1 ? AdManager.getInstance().requestAdWithParams(adId, width, height, offsetX, offsetY) : AdManager.getInstance().requestAdWithParams(adId, width, height, 0, offsetY);
            EventBus.getDefault().post(new StatusEvent(20, isShow, adId));
            this.mHandler.sendEmptyMessage(0);
            return;
        }
        // Ids the manager does not know are still requested with full offsets for two ad types or
        // one fixed id. Anything else is only logged, and no StatusEvent is posted.
        String adType = AdUtils.getAdType(adId);
        if (XorDecoder.decode(new byte[]{}, 216).equals(adType) || XorDecoder.decode(new byte[]{}, 134).equals(adType) || adId.equals(StringDecryptor.decrypt2(new byte[]{}, 54))) {
            boolean isShow2 = AdManager.getInstance().requestAdWithParams(adId, width, height, offsetX, offsetY);
            EventBus.getDefault().post(new StatusEvent(20, isShow2, adId));
            this.mHandler.sendEmptyMessage(0);
            return;
        }
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 121), XorDecoder.decode(new byte[]{}, 63) + AdUtils.getAdType(adId));
    }

    public void orderPay(int activityId) {
        OrderPayManager.getInstance().orderPay(activityId);
    }

    public void orderPayWithType(int type, int gold, int activityId, String poolId) {
        OrderPayManager.getInstance().orderPay(type, gold, activityId, poolId);
    }

    public void profileSignIn(String provider, String user) {
        AnalyticsDispatcher.getInstance().profileSignIn(provider, user);
    }

    public void profileSignOff() {
        AnalyticsDispatcher.getInstance().profileSignOff();
    }

    public void pullLaunchAppList(String event) {
        AppInitializer appInitializer = AdEventHub.appInitializer;
        if (appInitializer != null) {
            appInitializer.pullAppList(event);
        }
    }

    public void pvpAdReport(int score) {
        PvpService.reportPvpAd(score);
    }

    public void pvpBindWX(String openId, String unionId, String encryptedWxInfo) {
        PvpService.bindWx(openId, unionId, encryptedWxInfo);
    }

    public void pvpGameStart(String gameId) {
        PvpService.startGame(gameId);
    }

    public void pvpLogin(String pvpVersion, String openId, String encryptedData) {
        PvpService.login(pvpVersion, openId, encryptedData);
    }

    public void pvpReceiveAward(String orderId) {
        PvpService.receiveAward(orderId);
    }

    public void pvpTicketReport(int gameId, int rank) {
        PvpService.reportTicket(gameId, rank);
    }

    public void pvpWithDraw(String openId) {
        PvpService.withDraw(openId);
    }

    public void pvpWithDrawList(int pvpStartTime, int pvpTimeout) {
        PvpService.withDrawList(pvpStartTime, pvpTimeout);
    }

    public boolean redeemEnable() {
        // False unless the integral handler exists and the stored value equals one constant.
        boolean state = false;
        if (AdEventHub.integralHandler != null) {
            String checkValuea = KeyValueStore.getValue(StringDecryptor.decrypt2(new byte[]{}, 246));
            if (!TextUtils.isEmpty(checkValuea)) {
                state = checkValuea.equals(XorDecoder.decode(new byte[]{}, 28));
            }
        }
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 248), XorDecoder.decode(new byte[]{}, 223) + state);
        return state;
    }

    public void replenishmentPayOrder() {
        AppLog.info(XorDecoder.decode(new byte[]{}, 154), XorDecoder.decode(new byte[]{}, 49));
        ConfigManager.getInstance().retryOrFetch();
    }

    public void reportAbTestAction(String action) {
        // The device param is sent as a common analytics parameter only when it is not null or
        // empty.
        String nameValuea = AdBridge.instance().getDeviceParam(action);
        AppLog.info(XorDecoder.decode(new byte[]{}, 163), StringDecryptor.decrypt2(new byte[]{}, 15) + nameValuea);
        if (nameValuea != null && !nameValuea.isEmpty()) {
            HashMap<String, Object> everyidMap = new HashMap<>();
            everyidMap.put(StringDecryptor.decrypt2(new byte[]{}, 115), nameValuea);
            AnalyticsDispatcher.getInstance().trackCommonParameter(everyidMap);
        }
    }

    public void reportBalance(int activityId, int type) {
        com.sytalix.NativeBridge.ZAFUJ(activityId, type);
    }

    public void reportIntegral(String eventId) {
        IntegralActivityHandler integralActivityHandler = AdEventHub.integralHandler;
        if (integralActivityHandler != null) {
            integralActivityHandler.reportIntegral(eventId);
        }
    }


    public void setAuthForceClose(boolean forceClose) {
        try {
            app.idcard.NoticeDialog manager = app.idcard.NoticeDialog.getInstance();
            if (manager != null) {
                manager.setForceClose(forceClose);
            } else {
                AppLog.info(StringDecryptor.decrypt(new byte[]{}, 29) , StringDecryptor.decrypt(new byte[]{}, 3));
            }
        } catch (Throwable t) {
            AppLog.info(XorDecoder.decode(new byte[]{}, 233) , XorDecoder.decode(new byte[]{}, 21));
        }
    }

    public void setCommonParameter(final String jsonStr) {
        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 164) ,
                XorDecoder.decode(new byte[]{}, 167) + jsonStr);
        // Null or empty JSON is ignored; otherwise it is parsed and sent as common parameters.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            HashMap<String, Object> paramsMap = new HashMap<>(ConfigReader.parseParams(jsonStr));
            AnalyticsDispatcher.getInstance().trackCommonParameter(paramsMap);
        }
    }


    public void setConsumeOrderSwitch(boolean b) {
        AppLog.info(XorDecoder.decode(new byte[]{}, 235) , XorDecoder.decode(new byte[]{}, 204));
    }


    public void setDeeplinkParams(HashMap<String, String> params) {
        // Keeps the caller's map itself, so later changes made by the caller show up in
        // getLaunchOption.
        this.mDeeplinkParams = params;
    }


    public void setDomainType(int type) {
        com.sytalix.NativeBridge.NYJYAQDtwlon(type);
    }


    public void setExitCallBack(ExitCallback callback) {
        AppLog.warn(XorDecoder.decode(new byte[]{}, 96) , XorDecoder.decode(new byte[]{}, 7));
        // Replaces any earlier callback; applicationExit runs the one set last.
        this.exitCallBack = callback;
    }


    public void setForceUpdate(boolean forceUpdate) {
        TrackingBridge.setEnabled(forceUpdate);
    }

    public void setGameName(String gameName) {
        TrackingBridge.setGameName(gameName);
    }


    public void setGameSystemUrl(String gameVersionUrl) {
        AdBridge.instance().setSystemUrl(gameVersionUrl);
    }


    public void setHideAdFlag(int flag) {
        ConfigReader.putInt(StringDecryptor.decrypt(new byte[]{}, 90) ,
                XorDecoder.decode(new byte[]{}, 99), flag);
    }


    public void setIntegralCallBack() {
        // Integral handler events become StatusEvent 5 with the result, an event constant for
        // trigger, show or complete, and the track id.
        IntegralActivityHandler handler = AdEventHub.integralHandler;
        if (handler != null) {
            handler.setCallback(new SurveyCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_COMPLETE, trackId));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_SHOW, trackId));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_LOAD, trackId));
                }
            });
        }
    }

    public void setJniCallBack() {
        // Routes native and bridge callbacks to the event bus, one StatusEvent code each: 4 for
        // code responses, 5 for native and order handler events, 7 and 8 for the two log
        // listeners, 12 for network, 15 for reports, 17 for log text, 23 for status, 14 for
        // identity, 27 for state changes, and the two INFO codes for XyxConfig results.
        XyxConfig.getInstance().setCallback(new XyxConfig.Callback() {
            @Override
            public void onSetInfo(int result, String resultJson) {
                EventBus.getDefault().post(new StatusEvent(StatusEvent.INFO_ACTIVITY_SIGN_TIME, result, resultJson));
            }

            @Override
            public void onSetProduct(int result, String resultJson) {
                EventBus.getDefault().post(new StatusEvent(StatusEvent.INFO_ACTIVITY_SIGN, result, resultJson));
            }
        });
        InstanceHolder.getInstance().setListener(new InstanceHolder.StateListener() {
            @Override
            public void onStateChanged(boolean state) {
                EventBus.getDefault().post(new StatusEvent(27, state));
            }
        });
        AdBridge.instance().registerListener(new TrackingBridge.CodeResponseCallback() {
            @Override
            public void onResponse(String data, int result) {
                EventBus.getDefault().post(new StatusEvent(4, data, result));
            }
        });

        AdBridge.instance().registerEventListener(new com.sytalix.NativeBridge.Callback2() {
            @Override
            public void onEvent(String data, int code, int result) {
                EventBus.getDefault().post(new StatusEvent(5, result, code, data));
            }
        });
        AdBridge.instance().registerExitListener(new com.app.nativebridge.NativeBridge.LogCallback() {
            @Override
            public void onLog(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(7, result, value, data));
            }
        });

        AdBridge.instance().registerInAppListener(new com.zenbevio.bridge.NativeBridge.LogListener() {
            @Override
            public void onLog(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(8, result, value, data));
            }
        });

        AdBridge.instance().registerNetworkListener(new TrackingBridge.EventCallback() {
            @Override
            public void onEvent(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(12, result, value, data));
            }
        });

        AdBridge.instance().registerReportListener(new ReportBridge.ReportListener() {
            @Override
            public void onReport(int result, String value, String data) {
                EventBus.getDefault().post(new StatusEvent(15, result, value, data));
            }
        });
        AdBridge.instance().registerLogListener(new TrackingBridge.ResponseCallback() {
            @Override
            public void onResponse(String msg) {
                EventBus.getDefault().post(new StatusEvent(17, msg));
            }
        });
        AdBridge.instance().setBannerListener(new TrackingBridge.StatusCallback() {
            @Override
            public void onStatus(String msg, int code, String body) {
                // Each status message first answers the pending notice listener and is then
                // posted; this is how the request started by initNotice gets its result.
                SdkBridge.getInstance().CallNoticeConfigListener(msg, code, body);
                EventBus.getDefault().post(new StatusEvent(23, msg, code, body));
            }
        });
        ReportUploader.setCallback(new ReportUploader.ResultCallback() {
            @Override
            public void onIdentity(String jsonData, String ip, String title) {
                EventBus.getDefault().post(new StatusEvent(14, ip, jsonData, title));
            }
        });
        // The new and channel order handlers use the same mapping to StatusEvent 5 as
        // setIntegralCallBack.
        NewIntegralHandler newHandler = AdEventHub.newIntegralHandler;
        if (newHandler != null) {
            newHandler.setCallback(new SurveyCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_COMPLETE, trackId));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_SHOW, trackId));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_LOAD, trackId));
                }
            });
        }
        ChannelAdManager channelHandler = AdEventHub.channelAdManager;
        if (channelHandler != null) {
            channelHandler.setCallback(new SurveyCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_COMPLETE, trackId));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_SHOW, trackId));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(5, result, StatusEvent.EVENT_AD_LOAD, trackId));
                }
            });
        }
    }




    public void setKeyEnable(final boolean enable, long delay) {
        AppLog.warn(XorDecoder.decode(new byte[]{}, 68) ,
                StringDecryptor.decrypt(new byte[]{}, 103) + enable + StringDecryptor.decrypt(new byte[]{}, 26) + keyEnabled);
        // Applies the value after delay ms on the task scheduler; the first log shows the value
        // from before the change.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnabled = enable;
                AppLog.warn(StringDecryptor.decrypt(new byte[]{}, 49) ,
                        XorDecoder.decode(new byte[]{}, 106) + keyEnabled);
            }
        }, delay);
    }


    public void setLogFlag(boolean flag) {
        TrackingBridge.setLogFlag(flag ? 1 : 0);
    }


    public void setNodeInfo(String nodeInfo) {
        // The event is posted before the field is stored, so a subscriber that runs on the posting
        // thread and calls getAutoNodeInfo still sees the previous value.
        StatusEvent event = new StatusEvent(19,nodeInfo);
        EventBus.getDefault().post(event);
        this.nodeInfo = nodeInfo;
    }


    public void setPayWxFirst() {
        ConfigReader.putInt(StringDecryptor.decrypt(new byte[]{}, 229) ,
                StringDecryptor.decrypt(new byte[]{}, 78), 0);
    }


    public void setPayZfbFirst() {
        ConfigReader.putInt(StringDecryptor.decrypt(new byte[]{}, 219) ,
                StringDecryptor.decrypt(new byte[]{}, 185), 1);
    }


    public void setQuestionnaire_survey(String surveyId, String questionnaireNo) {
        // Sets the same kind of question handler callback as setSurveyCallBack; whichever is set
        // last replaces the other.
        ChannelPushInit push = AdEventHub.questionHandler;
        if (push != null) {
            push.setCallback(new SurveyCallback() {

                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_COMPLETE, result, trackId, eventType));
                }

                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_SHOW, result, trackId, eventType));
                }

                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_LOAD, result, trackId, eventType));
                }
            });
        }
    }


    public void setSceneName(String sceneName) {
        // As in setNodeInfo, the event goes out before the field changes, so getAutoSceneName read
        // during a posting-thread delivery returns the old name.
        StatusEvent event = new StatusEvent(10, sceneName);
        EventBus.getDefault().post(event);
        this.sceneName = sceneName;
    }


    public void setSurveyCallBack() {
        // Question handler events use the event constant as the StatusEvent code, followed by the
        // result, track id and event type, an argument order that differs from
        // setIntegralCallBack.
        ChannelPushInit push = AdEventHub.questionHandler;
        if (push != null) {
            push.setCallback(new SurveyCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_COMPLETE, result, trackId, eventType));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_SHOW, result, trackId, eventType));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_LOAD, result, trackId, eventType));
                }
            });
        }
    }



    public void setSurveyProductCallBack() {
        SizeInfo oppoPushHelper = AdEventHub.SurveyManager;
        if (oppoPushHelper != null) {
            oppoPushHelper.setCallback(new SurveyCallback() {
                @Override
                public void onComplete(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_COMPLETE, result, trackId, eventType));
                }
                @Override
                public void onShowed(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_SHOW, result, trackId, eventType));
                }
                @Override
                public void onTriggered(String trackId, String eventType, int result) {
                    EventBus.getDefault().post(new StatusEvent(StatusEvent.EVENT_AD_LOAD, result, trackId, eventType));
                }
            });
        }
    }

    public void setTjParameter(final String jsonStr) {
        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 126) ,
                StringDecryptor.decrypt(new byte[]{}, 206) + jsonStr);
        AnalyticsDispatcher.getInstance().trackCustomParameter(jsonStr);
    }

    public void setTrackArtifact(String params) {
        // Empty input is ignored. Example of the merge: stored {a:1,b:2} with new {b:3} gives
        // {a:1,b:3}.
        if (0 < params.length()) {
            String lastPutItemsStr = ConfigReader.getString(XorDecoder.decode(new byte[]{}, 236) ,
                    StringDecryptor.decrypt(new byte[]{}, 157) , "");
            // Merge the stored parameters with the new ones; new values win.
            if (0 < lastPutItemsStr.length()) {
                HashMap<String, String> inputMap = ConfigReader.parseParams(params);
                HashMap<String, String> lastPutItemsMap = ConfigReader.parseParams(lastPutItemsStr);
                Map<String, String> result = new HashMap<>();
                result.putAll(lastPutItemsMap);
                result.putAll(inputMap);
                JSONObject json = new JSONObject(result);
                params = json.toString();
            }
            // The JSON is saved before wrapping, so the stored text stays plain JSON for the next
            // merge; only the sent copy is wrapped between the two fixed strings.
            ConfigReader.putString(XorDecoder.decode(new byte[]{}, 88) ,
                    XorDecoder.decode(new byte[]{}, 201), params);
            params = XorDecoder.decode(new byte[]{}, 168) + params + StringDecryptor.decrypt(new byte[]{}, 104) ;
            AppLog.info(XorDecoder.decode(new byte[]{}, 176) ,
                    XorDecoder.decode(new byte[]{}, 99) + params);

            AnalyticsDispatcher.getInstance().trackCustomParameter(params);
        }
    }


    public void share(HashMap<String, String> args) {
        SocialManager.getInstance().share(args);
    }





    public void shockPhone() {
        Vibrator vibrator = (Vibrator) context.getSystemService(XorDecoder.decode(new byte[]{}, 252));
        // Vibrates for a fixed 100 ms; shockPhoneTime takes the length from the caller.
        vibrator.vibrate(100L);

    }


    public void shockPhoneTime(long timeMillis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 108));
        vibrator.vibrate(timeMillis);
    }



    public void showMsgAD(final String msg, final String msg_title) {
        // Message 0 first releases ads and restarts the 30-second loop. A cached ad for this key
        // is reused; otherwise the registry is asked, and a found ad is cached before it is shown.
        // An unknown key shows nothing.
        mHandler.sendEmptyMessage(0);
        // Reuse a cached ad for this key, otherwise look it up and cache it.
        if (natMap==null||natMap.isEmpty()||natMap.get(msg)==null){
            final AdInfo embeddedAd = NativeAdRegistry.shared().getEmbeddedAd(msg);

            if (embeddedAd != null) {
                natMap.put(msg,embeddedAd);
                TaskScheduler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.getInstance().handleAdPayload(embeddedAd,msg_title);
                    }
                });
            }
        }else {
            TaskScheduler.post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().handleAdPayload((AdInfo) natMap.get(msg),msg_title);
                }
            });
        }

    }
    public void showPayFailDialog(){
        if (mHandler != null) {
            // Runs on mHandler's thread using the last order result stored by initPay; before any
            // result has arrived, nothing is shown.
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
        NewIntegralHandler listener = AdEventHub.newIntegralHandler;
        if (listener != null) {
            listener.updateOrderState(orderid);
        }
    }
    public void updateOrderStateV3(String orderid){
        ChannelAdManager listener = AdEventHub.channelAdManager;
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
                // The answer is handled on the main thread: a toast shows the result url, and
                // StatusEvent 14 carries token, endpoint and url as an array.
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
        // Looks the fee item up by payType in the default fee info and pays with the item's level
        // as price and the default pay type. Nothing happens when the fee info or the item is
        // missing.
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
        // Moves to the main thread and calls the nine-argument form with one fixed image path.
        TaskScheduler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().orderPay(payType,amount,proName,desc,count,serverID,roleID,ext,XorDecoder.decode(new byte[]{}, 43));
            }
        });
    }
    public void orderPay(int proId,HashMap<String,String> map){
        // When the map lacks one key, the default pay type is added as text, changing the caller's
        // map in place before it is passed on.
        if (!map.containsKey(XorDecoder.decode(new byte[]{}, 33))){
            map.put(XorDecoder.decode(new byte[]{} , 73),""+getDefaultPayType());
        }
        OrderPayManager.getInstance().orderPay(proId, map);
    }
    public void orderPay(HashMap<String,String> map){
        // Same default-pay-type fill as above, then the map is ordered with 0 as the first
        // argument.
        if (!map.containsKey(StringDecryptor.decrypt(new byte[]{}, 80))){
            map.put(XorDecoder.decode(new byte[]{} , 131),""+getDefaultPayType());
        }
        OrderPayManager.getInstance().orderPay(0, map);
    }
    public void orderPay(boolean payFlag,String orderID){
        try {
            AppLog.log(XorDecoder.decode(new byte[]{} , 168),StringDecryptor.decrypt(new byte[]{} , 59)+orderID);
            // The order map is read from the stored entry for this order id, and payFlag picks 1
            // or 0 as the first argument. Any exception, such as a failed read, is logged and no
            // order is placed.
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
            // Like the boolean form, except that 1 is chosen when one map value equals a constant.
            // Objects.equals makes a missing value pick 0 instead of throwing.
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
        // The role name gets one substring replaced when it is not null, and diamond and coin when
        // they are not empty; other values pass through unchanged.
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
        // The notice text gets one substring replaced when it is not null.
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
        // Runs on the scheduler. An ad already open under this tag is closed first.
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
                        // bannerCount goes from 0 to 1 and message 1 releases ads once, without
                        // requesting. The next banner request, with the count above 0, goes to
                        // AdManager; closeAd resets the count to 0.
                        bannerCount += 1;
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                }
                // The result goes out as StatusEvent 20, and message 0 restarts the release loop.
                boolean bfalag = AdManager.getInstance().requestAd(tag,param,posy,forced);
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

    /**
     * 查询订单结果返回
     */
    public void reportPayResult(String orderId, int status, int itemType, int money) {
        AppLog.d(XorDecoder.decode(new byte[]{}, 191),XorDecoder.decode(new byte[]{}, 208));
        // An empty order id falls back to the temporary order info. It is stamped with the current
        // time in milliseconds, reported with an empty callback and then cleared, so that
        // temporary order is reported once.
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

        // Gift params are read with true for item types 2 and 3. Missing, empty or marked params
        // end the method without reporting.
        HashMap<String, String> payGiftOrderValue = OrderPayManager.getInstance().getPayGiftParam(orderId, itemType == 2 || itemType == 3);

        if (payGiftOrderValue == null || payGiftOrderValue.isEmpty() || payGiftOrderValue.containsKey(XorDecoder.decode(new byte[]{}, 254))) {
            if (payGiftOrderValue != null && !payGiftOrderValue.isEmpty() && payGiftOrderValue.containsKey(XorDecoder.decode(new byte[]{}, 204))) {
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 128),XorDecoder.decode(new byte[]{}, 52));
            }
            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 199),StringDecryptor.decrypt2(new byte[]{}, 151));
            return;
        }

        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 141),XorDecoder.decode(new byte[]{}, 76));
        // Money and item type are stored as text, plus one fixed entry. Item type 1 also saves the
        // map to the pay map under the order id before reporting.
        payGiftOrderValue.put(StringDecryptor.decrypt2(new byte[]{}, 144), money + "");
        payGiftOrderValue.put(XorDecoder.decode(new byte[]{}, 77), itemType + "");
        AppLog.d(XorDecoder.decode(new byte[]{}, 118),XorDecoder.decode(new byte[]{}, 181));
        payGiftOrderValue.put(StringDecryptor.decrypt2(new byte[]{}, 181), StringDecryptor.decrypt2(new byte[]{}, 135));

        if (itemType == 1) {
            OrderPayManager.getInstance().putPayMap(orderId,payGiftOrderValue);
        }

        // status becomes TjPayCharge's signType, itemType its amount and the order id its callback
        // value.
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
            // One substring is replaced in the id before it is passed to setAppKey; the replaced
            // value is what AdBridge receives.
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
        // The permission string is split on a separator into several permissions, which are
        // requested together from the current activity.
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
        AnalyticsDispatcher.getInstance().setAccountId(accountID);
    }

    public void setALiYunUpData(String map) {
        AliYunUploadHandler handler = AdEventHub.aliYunUploadHandler;
        if (handler != null) {
            handler.upload(map);
        }
    }

    public void setAdCallback() {
        // SDK 加载状态回调
        onyurs.setListener(new com.twiyun.Listener() {
            @Override
            public void onEvent(int what) {
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 160), XorDecoder.decode(new byte[]{}, 193) + what);
            }

            @Override
            public void onLoaded() {
                AppLog.d(XorDecoder.decode(new byte[]{}, 215), XorDecoder.decode(new byte[]{}, 156));
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 116), XorDecoder.decode(new byte[]{}, 72) + isOpenBanner);//是否需要弹出Banner
                // A loaded config replays a banner request stored earlier by openAd; see
                // adConfigLoaded.
                adConfigLoaded();
            }
        });

            // 广告事件回调，转成事件发送给 EventBus
            AdManager.getInstance().registerEventListener(new AdManager.AdEventListener() {
                @Override
                public void onAdClosed(AdItem item) {
                    if (item != null) {
                        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 125), XorDecoder.decode(new byte[]{}, 53) + item.getType());
                        // For one ad type, the close also goes through closeAd, which resets the
                        // banner state for that type.
                        if (item.getType().equals(StringDecryptor.decrypt2(new byte[]{}, 251))) {
                            closeAd(item.getAdKey());
                        }
                        // a close: the game takes retry count 0 as a click, which onAdStatus reports
                        RequestConfig requestConfig = new RequestConfig(item.getAdKey(), item.getPlacement(), item.getTitle(), item.getSource(), item.getStage(),
                                item.getType(), 0, 1, item.getPrice(), item.getExtra(), item.isCached());
                        EventBus.getDefault().post(requestConfig);
                    }
                }

                @Override
                public void onAdStatus(AdItem item, int status) {
                    if (item != null && status == AdItem.STATUS_CLICKED) {
                        EventBus.getDefault().post(new RequestConfig(item.getAdKey(), item.getPlacement(), item.getTitle(), item.getSource(),
                                item.getStage(), item.getType(), 0, 0, item.getPrice(), item.getExtra(), item.isCached()));
                    }
                    if (item != null) {
                        AppLog.d(XorDecoder.decode(new byte[]{}, 224), StringDecryptor.decrypt2(new byte[]{}, 158) + status + XorDecoder.decode(new byte[]{}, 202) + item.getType() + XorDecoder.decode(new byte[]{}, 11) + item);
                        // When an ad of these two types is shown after a banner request, message 1
                        // releases ads once.
                        if (status == AdItem.STATUS_SHOWN && (item.getType().equals(XorDecoder.decode(new byte[]{}, 122)) || item.getType().equals(XorDecoder.decode(new byte[]{}, 229)))) {
                            if (bannerCount > 0) {
                                mHandler.sendEmptyMessage(1);
                            }
                            // For one type that matches a cached native ad, the event is posted as
                            // StatusEvent 21 with the text of the built config, and the natMap
                            // entry under the ad key is removed.
                            if(item.getType().equals(StringDecryptor.decrypt2(new byte[]{}, 24))&&isSameAdParam(item)){
                                Map<String, Object> map = new HashMap<>();
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 241), item.getAdKey());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 64), item.getPlacement());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 229), item.getTitle());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 203), item.getSource());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 185), item.getStage());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 7), item.getType());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 52), 0);
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 134), 3);
                                map.put(XorDecoder.decode(new byte[]{}, 43), item.getPrice());
                                map.put(StringDecryptor.decrypt2(new byte[]{}, 84), item.getExtra());
                                map.put(XorDecoder.decode(new byte[]{}, 43), item.isCached() ? 0 : 1);
                                map.put(XorDecoder.decode(new byte[]{}, 152), item.getTimestamp());
                                RequestConfig requestConfig = new RequestConfig(map);
                                natMap.remove(item.getAdKey());
                                EventBus.getDefault().post(new StatusEvent(21, requestConfig.toString()));
                            }
                        }
                    }
                }

                @Override
                public void onAdEventType(AdItem item, AdRequest outcome, ReportData reportData) {
                    if (item != null) {
                        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 32), StringDecryptor.decrypt2(new byte[]{}, 56) + item.getAdType() + XorDecoder.decode(new byte[]{}, 29) + item.getAdKey() + StringDecryptor.decrypt2(new byte[]{}, 60) + outcome);
                        // Banner outcomes post a map with 0 and 3; other outcomes post 1 and 3 and
                        // add the report content as the request url.
                        if (outcome == AdRequest.BANNER) {
                            if (item.getType().equals(XorDecoder.decode(new byte[]{}, 112)) || item.getType().equals(XorDecoder.decode(new byte[]{}, 173))) {
                                closeBanner();
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 61), item.getAdKey());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 158), item.getPlacement());
                            map.put(XorDecoder.decode(new byte[]{}, 238), item.getTitle());
                            map.put(XorDecoder.decode(new byte[]{}, 202), item.getSource());
                            map.put(XorDecoder.decode(new byte[]{}, 93), item.getStage());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 204), item.getType());
                            map.put(XorDecoder.decode(new byte[]{}, 24), 0);
                            map.put(XorDecoder.decode(new byte[]{}, 238), 3);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 211), item.getPrice());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 3), item.getExtra());
                            map.put(XorDecoder.decode(new byte[]{}, 150), item.isCached() ? 0 : 1);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 177), item.getTimestamp());
                            RequestConfig requestConfig = new RequestConfig(map);
                            EventBus.getDefault().post(requestConfig);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 159), item.getAdKey());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 96), item.getPlacement());
                            map.put(XorDecoder.decode(new byte[]{}, 86), item.getTitle());
                            map.put(XorDecoder.decode(new byte[]{}, 248), item.getSource());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 66), item.getStage());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 40), item.getType());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 228), 1);
                            map.put(XorDecoder.decode(new byte[]{}, 10), 3);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 106), item.getPrice());
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 237), item.getExtra());
                            map.put(XorDecoder.decode(new byte[]{}, 226), item.isCached() ? 0 : 1);
                            map.put(StringDecryptor.decrypt2(new byte[]{}, 29), item.getTimestamp());
                            RequestConfig requestConfig = new RequestConfig(map);
                            requestConfig.setRequestUrl(reportData.getContent());
                            EventBus.getDefault().post(requestConfig);
                        }
                    }
                }

                @Override
                public void onAdStarted(AdItem item) {
                    if (item != null) {
                        RequestConfig requestConfig = new RequestConfig(item.getAdKey(), item.getPlacement(), item.getTitle(), item.getSource(), item.getStage(),
                                item.getType(), 0, 2, item.getPrice(), item.getExtra(), item.isCached());
                        EventBus.getDefault().post(requestConfig);
                    }
                }
            });
        // 广告状态回调，以类型 25 的事件转发
        AdManager.getInstance().registerAdCallback(new AdManager.AdCallback() {
            @Override
            public void onAdOpened() {
                AppLog.i(XorDecoder.decode(new byte[]{}, 131), StringDecryptor.decrypt2(new byte[]{}, 110));
                // Each ad state goes out as StatusEvent 25 with two strings; progress carries the
                // number as text.
                EventBus.getDefault().post(new StatusEvent(25, XorDecoder.decode(new byte[]{}, 203), StringDecryptor.decrypt2(new byte[]{}, 53)));
            }
            @Override
            public void onAdFailed() {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 96), StringDecryptor.decrypt2(new byte[]{}, 136));
                EventBus.getDefault().post(new StatusEvent(25, StringDecryptor.decrypt2(new byte[]{}, 154), StringDecryptor.decrypt2(new byte[]{}, 104)));
            }

            @Override
            public void onAdProgress(int progress) {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 208), StringDecryptor.decrypt2(new byte[]{}, 49) + progress);
                EventBus.getDefault().post(new StatusEvent(25, XorDecoder.decode(new byte[]{}, 38), "" + progress));
            }

            @Override
            public void onAdShow() {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 190), StringDecryptor.decrypt2(new byte[]{}, 195));
                EventBus.getDefault().post(new StatusEvent(25, XorDecoder.decode(new byte[]{}, 131), XorDecoder.decode(new byte[]{}, 91)));
            }
        });
        // 配置已存在时延迟发送消息 2
        if(AdBridge.instance().getConfig() != null){
            // Message 2 releases ads once after 3 s without starting the 30-second loop.
            mHandler.sendEmptyMessageDelayed(2, 3000);
        }

    }
}
