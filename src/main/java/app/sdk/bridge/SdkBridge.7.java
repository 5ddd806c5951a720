package app.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import com.galvalix.WebViewActivity;
import com.jh.kxxfk.jtxxl.vivo.R;
import com.adcontrol.SdkUtils;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.db.setup.DbInitializer;
import ad.sdk.manager.AdManager;
import ad.sdk.manager.AdManager2;
import app.ui.dialog.OrderPayManager;
import app.sdk.core.common.dispatch.AdEventHub;
import app.core.lib.common.dispatch.auth.AuthProvider;
import app.sdk.core.common.dispatch.handlers.ChannelAdManager;
import app.sdk.core.common.dispatch.handlers.IntegralActivityHandler;
import app.sdk.core.common.dispatch.handlers.NewIntegralHandler;
import app.sdk.core.common.dispatch.handlers.NotificationHelper;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import ads.bridge.AdBridge;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver, PermissionRequester {
    public Context context;
    private boolean isOpenBanner;
    public boolean isInit =false;
    private StateRecord mOpenAdRecord;

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(LifecycleOwner owner) {
        AppLog.d(StringDecryptor.decode(new byte[]{}, 63), StringDecryptor.decode(new byte[]{}, 208));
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
        TaskScheduler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                long timeNow = System.currentTimeMillis();
                // A repeat request for the same ad within one second is ignored.
                if (mOpenAdRecord != null && mOpenAdRecord.getLabel().equals(label)) {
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
                if (label.equals(StringDecryptor.decode(new byte[]{}, 15))) {
                    isOpenBanner = true;
                }
                AppLog.d(StringDecryptor.decode(new byte[]{}, 139), StringDecryptor.decode(new byte[]{}, 106) + isOpenBanner);
                boolean needShowSs = true;
                if (SdkUtils.isBlocked(label) && !XorDecoder.decode(new byte[]{}, 193).equals(label)) {
                    needShowSs = false;
                    AppLog.d(StringDecryptor.decode(new byte[]{}, 26), XorDecoder.decode(new byte[]{}, 2) + label
                            + XorDecoder.decode(new byte[]{}, 187));
                }
                if (needShowSs) {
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

    private InputDialog mCDKeyDialog;

    public void openCDKeyDialog() {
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
        IntegralActivityHandler integralActivityHandler = AdEventHub.integralActivityHandler;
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
        if (AdEventHub.questionH5Handler != null) {
            Log.e(XorDecoder.decode(new byte[]{}, 119), XorDecoder.decode(new byte[]{}, 63) + data);
            AdEventHub.questionH5Handler.open(data);
        }
    }

    public void openQuestionnaire(final String url) {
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
        if (AdEventHub.surveyManager != null) {
            Log.e(XorDecoder.decode(new byte[]{}, 71), StringDecryptor.decode(new byte[]{}, 178) + data);
            AdEventHub.surveyManager.open(data);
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
}
