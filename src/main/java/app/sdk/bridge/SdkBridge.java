package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.lifecycle.LifecycleObserver;

import ad.sdk.manager.AdManager;
import ad.sdk.manager.ConfigManager;
import app.notice.dialog.NoticeDialog;
import app.ui.dialog.SdkConfig;
import app.sdk.platform.dispatch.hub.AdEventHub;
import app.sdk.platform.dispatch.hub.channels.AppInitializer;
import app.sdk.platform.dispatch.hub.channels.IntegralActivityHandler;
import app.sdk.platform.dispatch.hub.channels.NotificationHelper;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import ads.bridge.AdBridge;
import app.log.upload.ReportUploader;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class SdkBridge implements LifecycleObserver, BackgroundExecutor {
    public final String TAG = XorDecoder.decode(new byte[]{}, 16);
    public static SdkBridge gameManager = null;
    public Context context;
    public int bannerCount = 0;
    private InputDialog mCDKeyDialog;
    public boolean keyEnabled = false;
    public int keyTime = 6;
    public boolean isKey;
    /**
     * 广告配置加载完成前请求显示Banner时置位
     */
    private boolean isOpenBanner;
    private HashMap<String, String> mDeeplinkParams;
    private SdkConfig mPayParams;
    public boolean isRedPacketModuleExist = false;
    private final String TASK_DATA = XorDecoder.decode(new byte[]{}, 219);
    public boolean isInit;
    public String nodeInfo;
    public String sceneName;
    private StateRecord mOpenAdRecord;
    private ExitCallback exitCallBack = null;
    private NoticeConfigListener noticeConfigListener = null;

    public static SdkBridge getInstance() {
        if (gameManager == null) {
            gameManager = new SdkBridge();
        }
        return gameManager;
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    mHandler.removeMessages(0);
                    AdManager.getInstance().releaseAds();
                    mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
                    break;

                case 2:
                    mHandler.removeMessages(2);
                    AdManager.getInstance().releaseAds();
                    break;

                case 3:
                    mHandler.removeMessages(3);

                    keyTime--;
                    AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 129),
                            XorDecoder.decode(new byte[]{}, 227) + keyTime
                            + StringDecryptor.decrypt2(new byte[]{}, 137) + keyEnabled);
                    if (keyTime <= 0) {
                        keyTime = 0;
                        isKey = true;
                        keyEnabled = true;
                    } else {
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
        if (AdEventHub.webGameLauncher != null) {
            Activity activity = AdBridge.instance().getActivity();
            AdEventHub.webGameLauncher.openGame(activity, data);
        }
    }

    public static interface NoticeConfigListener {
        void onNoticeConfigResult(boolean success, String message);
        void onFailure(boolean success, String message);
    }


    public interface ExitCallback {
        void onExit();
    }

    public void CallNoticeConfigListener(String event, int code, String data) {
        if (noticeConfigListener != null) {
            if (code == 0) {
                noticeConfigListener.onNoticeConfigResult(true, data);
            } else {
                noticeConfigListener.onFailure(false, data);
            }
            noticeConfigListener = null;
        }
    }


    private Map<String, Object> natMap = new HashMap<String, Object>();

    private void initVivoPush(final Context context) {
        if (AdEventHub.vivoPush != null) {
            AppLog.verbose(StringDecryptor.decrypt2(new byte[]{}, 114),
                    StringDecryptor.decrypt2(new byte[]{}, 147));
            AdEventHub.vivoPush.init(context);
        } else {
            AppLog.verbose(XorDecoder.decode(new byte[]{}, 83),
                    XorDecoder.decode(new byte[]{}, 193));
        }
    }


    private void adConfigLoaded() {
        AdManager.getInstance().releaseAds();
        if (isOpenBanner) {
            isOpenBanner = false;
            openAd(XorDecoder.decode(new byte[]{}, 109));
        }
    }

    private void initOppoPush(final Context context) {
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
        AppInitializer appInitializer = AdEventHub.appInitializer;
        if (appInitializer != null) {
            appInitializer.initialize(context);
        }
    }

    private void initNotice() {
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
        AppLog.debug(XorDecoder.decode(new byte[]{}, 13),
                StringDecryptor.decrypt2(new byte[]{}, 178));
        init();
        IntegralActivityHandler integralHandler = AdEventHub.integralHandler;
        if (integralHandler != null) {
            integralHandler.start();
        }
        if (keyTime > 0) {
            if (mHandler != null) {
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
        if (ConfigManager.getShared().tryActivate()) {
            SplashLauncher.getInstance().showSplash(AdBridge.instance().getActivity());
        }
    }

}
