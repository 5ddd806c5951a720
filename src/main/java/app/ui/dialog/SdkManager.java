/*
 * Keeps a single shared manager, obtained through SingletonBase, that owns the list of pay
 * channels. init must run first; until it does, findChannel returns null and getDefaultPayType
 * falls back to 0. Pay results arrive in processOrder, which saves orders whose error code is 0
 * and then forwards every result to the order listener through finishOrder. Orders checked again
 * later arrive in submitOrder and go to the order handler instead. The remaining methods return
 * fixed answers, log data or do nothing, apart from the market intent, the exit-dialog work
 * request and the progress dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.adkit.slot.AdSlot;
import com.talletra.pay.PayChannelSlot;
import com.talletra.pay.PayChoiceSlot;

import ads.bridge.AdBridge;
import app.dispatch.base.SingletonBase;
import app.log.AppLog;
import app.ui.worker.ExitDialogWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay-channel manager: it starts the app's pay channels, finds the channel of a pay type, and hands each pay
 * result to the order listener (results of a pay) or the order handler (orders checked again later). The channels
 * here are the pay-choice dialog (type 13) and the pay host's channels 11 and 10; none of them offers an exit dialog,
 * a more-games page, an appraise page or a real-name check.
 */
public class SdkManager extends SingletonBase {

    private static final String TAG = "SdkManager";

    /**
     * Only one listener is held at a time, and setOrderListener replaces the previous one.
     * onChannelReady reaches it only through notifyChannelReady.
     */
    public interface OrderListener {
        void onOrder(SdkConfig config);

        void onChannelReady(AdSlot slot);
    }

    public interface OrderHandler {
        void onOrder(SdkConfig config);
    }

    public interface PayStatusListener {
        void onPayStart();

        void onPayResult(SdkConfig config);
    }

    public interface CertificationListener {
    }

    /**
     * Filled only by init. The insertion order decides which ready channel getDefaultPayType and
     * findChannel pick first.
     */
    private final List<AdSlot> channels = new ArrayList<>();
    private OrderListener orderListener;
    private OrderHandler orderHandler;
    private Runnable defaultLeftButtonCallback;
    private Runnable openExitGameCallback;
    private ProgressDialog progressDialog;
    /**
     * Written by three setters that all have the same effect. A value of 0 or less means no type
     * was asked for.
     */
    private int payType = 0;
    /**
     * Read only by the log line in notifyChannelPay.
     */
    private int loginStatus = 0;

    public static SdkManager getSdkManager() {
        return (SdkManager) SingletonBase.getInstance(SdkManager.class);
    }

    public static SdkManager getInstance() {
        return getSdkManager();
    }

    /** Creates the pay channels once and loads each. */
    public void init(Context context) {
        // A non-empty list means init already ran, so later calls neither add duplicate channels
        // nor load the channels again.
        if (!channels.isEmpty()) {
            return;
        }
        channels.add(new PayChoiceSlot());
        channels.add(new PayChannelSlot(11));
        channels.add(new PayChannelSlot(10));
        for (AdSlot channel : channels) {
            // The return value of isSupported is not used. The call is made only for its effect on
            // the channel.
            channel.isSupported(context);
        }
    }

    /**
     * Returns the first channel in list order whose getAdType matches. It returns null for an
     * unknown type or before init.
     */
    public AdSlot findChannel(int type) {
        for (AdSlot channel : channels) {
            if (channel.getAdType() == type) {
                return channel;
            }
        }
        return null;
    }

    public void notifyChannelReady(AdSlot slot) {
        if (orderListener != null) {
            orderListener.onChannelReady(slot);
        }
    }

    public void setOrderListener(OrderListener listener) {
        this.orderListener = listener;
    }

    public void setOrderHandler(OrderHandler handler) {
        this.orderHandler = handler;
    }

    /** A pay result: a paid order is kept until the game consumes it, and the result goes to the order listener. */
    public void processOrder(SdkConfig config) {
        // Only error code 0 is saved. Every other code, such as -1, skips the save but still
        // reaches the listener below.
        if (config.getErrorCode() == 0) {
            ConfigManager.getInstance().saveOrder(config);
        }
        // Runs for every result. If no listener is set, the result is dropped.
        finishOrder(config);
    }

    public void finishOrder(SdkConfig config) {
        if (orderListener != null) {
            orderListener.onOrder(config);
        }
    }

    /** The result of an order that was checked again goes to the order handler. */
    public void submitOrder(SdkConfig config) {
        if (orderHandler != null) {
            orderHandler.onOrder(config);
        }
    }

    /** The pay type asked for, else the first ready channel's; 0 when no channel is ready. */
    public int getDefaultPayType() {
        // A requested type wins outright. Otherwise, with payType 0, the list is checked in init
        // order, so a ready PayChoiceSlot is returned before either PayChannelSlot.
        if (payType > 0) {
            return payType;
        }
        for (AdSlot channel : channels) {
            if (channel.isReady()) {
                return channel.getAdType();
            }
        }
        return 0;
    }

    public void setRequestedPayId(int payId) {
        this.payType = payId;
    }

    public void setResolvedPayType(int type) {
        this.payType = type;
    }

    public void resolvePayType(int type) {
        this.payType = type;
    }

    /** No app market is preferred by these channels. */
    public int getMarketType() {
        return 0;
    }

    public void setLoginStatus(int status) {
        this.loginStatus = status;
    }

    /** The player's role info: the channels here take none, it is logged. */
    public void notifyChannelPay(String roleId, String roleName, int roleLevel, String serverId, String serverName,
                                 String vipLevel, int vipLevel2, int balance, String currency) {
        AppLog.info(TAG, "role " + roleId + " " + roleName + " level " + roleLevel + " server " + serverId + " "
                + serverName + " vip " + vipLevel + "/" + vipLevel2 + " balance " + balance + " " + currency
                + " login " + loginStatus);
    }

    /** Opens the app's page in a market: target is its market uri. */
    public boolean openMarket(String target) {
        Activity activity = AdBridge.instance().getCurrentActivity();
        if (activity == null || target == null || target.isEmpty()) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean openAppraise() {
        return false;
    }

    public boolean isExitGame() {
        return false;
    }

    /** No channel has an exit dialog of its own: the app's exit dialog asks the player (ExitDialogWorker). */
    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
        WorkManager.getInstance(AdBridge.instance().getContext())
                .enqueue(new OneTimeWorkRequest.Builder(ExitDialogWorker.class).build());
    }

    public void setDefaultLeftButtonCallback(Runnable callback) {
        this.defaultLeftButtonCallback = callback;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        this.openExitGameCallback = callback;
    }

    public boolean isCertificationed() {
        return false;
    }

    public void openCertification(CertificationListener listener) {
    }

    public void setCCertificationListener(CertificationListener listener) {
    }

    /** The channel's privilege page: none here, so the game's callback is not run. */
    public void setvivoPrivilegeGame(Runnable callback) {
    }

    /**
     * Does nothing when there is no current activity or a dialog is already held. The dialog
     * cannot be cancelled by the user, so dismissProgressDialog must be called to remove it.
     */
    public void showProgressDialog() {
        Activity activity = AdBridge.instance().getCurrentActivity();
        if (activity == null || progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Clearing the field lets a later showProgressDialog call create a new dialog. Calling this
     * when nothing is shown is harmless.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // The channels here keep no application or activity state.
    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
