/*
 * Acts as the process-wide singleton that links a host app to a separate account and payment
 * service. init2 captures the application context and configuration. performStartup, when called
 * with 0, starts the command client, sends launch, reconnect and restore-login commands, and
 * replays one request that was saved while login was not yet available. Entry points such as pay,
 * signPay, login and exit mostly post task objects to a main-thread Handler, and incoming results
 * are routed back to callbacks held in maps or single fields, most of which are dropped after one
 * use. An activity list fed by lifecycle callbacks decides when the assist and float views appear,
 * and most service calls first pass through checkEnvironment, so init2 must run before them.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.core.NumberMasker;
import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.pay.PayCallback;
import com.vivo.sdkplugin.pay.PayInfoCallback;
import com.vivo.unionsdk.ClientInfo;
import com.vivo.unionsdk.DeviceInfoManager;
import com.vivo.unionsdk.FloatViewManager;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.pay.PayController;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginController;
import com.vivo.unionsdk.plugin.PluginServiceTransport;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SdkManager {
    /**
     * Static counter read through nextId; as a static int it starts at 0, so the first id handed
     * out is 0.
     */
    private static int idCounter;
    /**
     * Lazily created by getInstance; only one instance exists per class loader.
     */
    private static SdkManager instance;
    private SecretaryHandler secretaryHandler;
    /**
     * Created and started at the end of init2. Its state drives checkEnvironment, and its
     * transport is handed to the command client in performStartup.
     */
    private PluginController accountSession;
    /**
     * Application context set by init2 and nulled by clearContext; while it is non-null a second
     * init2 call is ignored.
     */
    private Context appContext;
    /**
     * App type read from the config in init2. 0 enables the float view, 1 and 2 change how pay
     * parameters are filled, and 0 or 2 make requestLogout only clear pending secretary state.
     */
    private int appType;
    private String appId;
    private String packageName;
    private boolean debugMode;
    private Runnable taskRunnable;
    /**
     * Main-looper Handler created in init2; postTask silently drops work while it is null, but
     * showProgressDialog and startSignPay use it directly.
     */
    private Handler mainHandler;
    private MissOrderManager missOrderManager;
    /**
     * Created in init2 and used for version checks, pending-state clearing and secretary jumps, so
     * the methods that call it need init2 first.
     */
    private PayLauncher secretaryManager;
    /**
     * Activity returned by getActivity, set from outside through setCurrentActivity; used as the
     * target of jumps and for the full-screen check of the assist view.
     */
    private Activity currentActivity;
    /**
     * One-shot exit callback, cleared by onExitConfirmed or onExitCancel after it fires.
     */
    private VivoExitCallback exitCallback;
    private int pendingPayType;
    /**
     * Single shared progress dialog; showProgressDialog replaces it whenever it is not currently
     * showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Listener set exposed through getLifecycleListeners; nothing in this class adds to it.
     */
    private HashSet lifecycleListeners;
    /**
     * Activity saved with a deferred request so performStartup can replay the request on it.
     */
    private Activity pendingActivity;
    /**
     * Pending pay callbacks keyed by an order id. Results look the key up either as the CP order
     * number or as the trans number, depending on a flag from the caller.
     */
    private HashMap payCallbacks;
    /**
     * Sign-pay callbacks keyed by the third argument of onSignPayResult, removed when that result
     * arrives.
     */
    private HashMap signPayCallbacks;
    private FloatViewManager floatViewManager;
    private PayInfoCallback payListener;
    /**
     * Set only by registerMissOrderHandler and cleared when registerMissOrder fails its version
     * check; queryMissOrder and reportMissOrders do nothing while it is false.
     */
    private boolean missOrderReady;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;
    /**
     * Map from a key to a HashSet of account callbacks; notifyAccountCallbacks walks every set in
     * it.
     */
    private HashMap accountCallbacks;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoCommunityCallback communityCallback;
    /**
     * One-shot generic callbacks keyed by a string; dispatchCallback removes the entry after
     * calling it.
     */
    private Map vivoCallbacks;
    private VivoRechargeInfo pendingRechargeInfo;
    private FillRealNameCallback realNameCallback;
    private String pendingSignPayParam2;
    private MissOrderEventHandler missOrderHandler;
    /**
     * Set by the private registerSecretary once the register command is sent;
     * onMessageCountChanged refuses to forward counts until then.
     */
    private boolean secretaryRegistered;
    /**
     * Single result listener replaced by each sendCommand call and cleared by
     * clearSecretaryListener.
     */
    private PayCallback secretaryListener;
    private String pendingPayParam;
    private String pendingSignPayParam;
    private String signPayArg;
    private SignPayInfo pendingSignPayInfo;
    private SignPayResultCallback pendingSignPayCallback;
    /**
     * Code of the request saved for replay in performStartup: 0 login, 1 pay, 2 typed pay, 3
     * recharge, 4 start-sign-pay, 5 sign-pay, 6 miss-order registration; -1 means nothing is
     * pending.
     */
    private int pendingAction;
    private BroadcastReceiver statusReceiver;
    /**
     * Cached width and height, filled on first use from ClientInfo or by setScreenSize; index 0 is
     * passed as the first size argument of the assist-view command.
     */
    private int[] screenSize;
    /**
     * Starts true. When false and no plugin is registered for this package, showAssistView(String)
     * returns early; performStartup also checks it before showing the view.
     */
    private boolean shouldShowAssist;
    /**
     * Counts how many times retryPayCallbacks reshowed the assist view; capped at 5 and never
     * reset in this class.
     */
    private int logoutRetryCount;
    /**
     * Shutdown hook thread, created once and reused, so a repeated performStartup tries to
     * register the same thread again.
     */
    private Thread shutdownHook;
    private boolean loggedOut;
    /**
     * Activities resumed and not yet removed, without duplicates; an empty list makes the assist
     * view and float view hide.
     */
    private ArrayList activityStack;
    /**
     * Starts true and is overwritten from the config in init2; returned by isSelfCheck.
     */
    private boolean selfCheck;
    private VibrateStatusCallback vibrateCallback;

    /**
     * Private so instances come only from getInstance. The status receiver and task runnable hold
     * this instance from the start, but the receiver is registered only later, in init2.
     */
    private SdkManager() {
        super();
        this.loggedOut = false;
        this.shouldShowAssist = true;
        this.selfCheck = true;
        this.activityStack = new ArrayList();
        this.lifecycleListeners = new HashSet();
        this.currentActivity = null;
        this.shutdownHook = null;
        this.payCallbacks = new HashMap();
        this.signPayCallbacks = new HashMap();
        this.vivoCallbacks = new HashMap();
        this.pendingAction = -1;
        this.secretaryRegistered = false;
        this.statusReceiver = new PackageChangeReceiver(this);
        this.taskRunnable = new TaskRunnable(this);
    }

    /**
     * Static accessor, like the others below, that lets code holding an instance reference read or
     * write its private fields.
     */
    public static Handler getMainHandler(final SdkManager sdkManager) {
        return sdkManager.mainHandler;
    }

    public static VivoExitCallback getExitCallback(final SdkManager sdkManager) {
        return sdkManager.exitCallback;
    }

    /**
     * Does nothing when the activity is missing or finishing, or when no dialog was ever created;
     * the activity is only checked, not tied to the dialog.
     */
    private void dismissProgressDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
    }

    public static void dismissProgressDialog(final SdkManager sdkManager, final Activity activity) {
        sdkManager.dismissProgressDialog(activity);
    }

    /**
     * Overwrites the deferred-request code, and with it which replay performStartup will run.
     */
    public static int setPendingAction(final SdkManager sdkManager, final int pendingAction) {
        return sdkManager.pendingAction = pendingAction;
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (SdkManager.instance == null) {
            SdkManager.instance = new SdkManager();
        }
        return SdkManager.instance;
    }

    /**
     * Fills the pay info in place according to appType, then adds one more entry to the map. Type
     * 1 copies uid, ext uid and token from the plugin registered for this package. Type 2 copies
     * the ext uid into the uid. Any other type only logs an error. The extra entry holds the
     * plugin id, which stays null unless type 1 found a registered plugin.
     */
    private Map buildPayParams(final VivoPayInfo vivoPayInfo) {
        String pluginId = null;
        if (this.appType == 1) {
            final PluginInfoExt pluginByPackage = PluginRegistry.getInstance().getPluginByPackage(this.getPackageName());
            if (pluginByPackage != null) {
                pluginId = pluginByPackage.getPluginId();
                vivoPayInfo.setUid(pluginByPackage.getPackageOrId());
                vivoPayInfo.setExtUid(pluginByPackage.getPluginId());
                vivoPayInfo.setToken(pluginByPackage.getApkPath());
            }
        }
        else if (this.appType == 2) {
            vivoPayInfo.setUid(vivoPayInfo.getExtUid());
        }
        else {
            AppLog.error(StringDecryptor.decrypt2(new byte[] {}, 23), StringDecryptor.decrypt2(new byte[] {}, 162));
        }
        // The map is taken after the setters above, so it already holds the updated uid, ext uid
        // and token.
        final Map map = vivoPayInfo.toMapParams();
        map.put(XorDecoder.decode(new byte[] {}, 56), pluginId);
        return map;
    }

    public static void showProgressDialog(final SdkManager sdkManager, final Activity activity) {
        sdkManager.showProgressDialog(activity);
    }

    public static void logPayInfo(final SdkManager sdkManager, final VivoPayInfo vivoPayInfo) {
        sdkManager.logPayInfo(vivoPayInfo);
    }

    public static boolean isDebugMode(final SdkManager sdkManager) {
        return sdkManager.debugMode;
    }

    public static boolean checkEnvironment(final SdkManager sdkManager, final boolean b) {
        return sdkManager.checkEnvironment(b);
    }

    public static Activity getCurrentActivity(final SdkManager sdkManager) {
        return sdkManager.currentActivity;
    }

    private String getPackageName() {
        return this.packageName;
    }

    public static FloatViewManager getFloatViewManager(final SdkManager sdkManager) {
        return sdkManager.floatViewManager;
    }

    /**
     * Sends one fixed report event with a single fixed argument; triggerBroadcast is its only
     * caller here.
     */
    private void broadcastStatus() {
        ReportHelper.reportEvent(this.appContext, XorDecoder.decode(new byte[] {}, 68), new String[] { XorDecoder.decode(new byte[] {}, 207) });
    }

    /**
     * Marks secretary as registered as soon as the command is sent, without waiting for any reply.
     */
    private void registerSecretary() {
        final RegisterSecretaryCommand registerSecretaryCommand = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), registerSecretaryCommand);
        this.secretaryRegistered = true;
    }

    public static int setPendingPayType(final SdkManager sdkManager, final int pendingPayType) {
        return sdkManager.pendingPayType = pendingPayType;
    }

    public static Activity setCurrentActivity(final SdkManager sdkManager, final Activity currentActivity) {
        return sdkManager.currentActivity = currentActivity;
    }

    public static Context getContext(final SdkManager sdkManager) {
        return sdkManager.appContext;
    }

    public static VivoPayInfo setPendingPayInfo(final SdkManager sdkManager, final VivoPayInfo pendingPayInfo) {
        return sdkManager.pendingPayInfo = pendingPayInfo;
    }

    /**
     * Tracks the activity once, even if it resumes repeatedly, then asks for the assist view. For
     * app type 0 it also shows the float view, since the list holds at least this activity.
     */
    private void onActivityResumed(final Activity activity) {
        if (!this.activityStack.contains(activity)) {
            this.activityStack.add(activity);
        }
        this.showAssistView(StringDecryptor.decrypt2(new byte[] {}, 124));
        if (this.appType == 0 && this.activityStack.size() > 0) {
            this.floatViewManager.show();
        }
    }

    /**
     * Logs the pay info through its toString.
     */
    private void logPayInfo(final VivoPayInfo vivoPayInfo) {
        AppLog.info(StringDecryptor.decrypt2(new byte[] {}, 44), XorDecoder.decode(new byte[] {}, 140) + vivoPayInfo);
    }

    public static PluginController getAccountSession(final SdkManager sdkManager) {
        return sdkManager.accountSession;
    }

    /**
     * Does nothing for a null or finishing activity. A new dialog is built whenever none is
     * showing, otherwise the showing one is reused. It cannot be cancelled by touch or back. Every
     * call also schedules a CheckAndToastTask 3000 ms later, so two calls schedule two tasks, and
     * mainHandler must already exist.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity != null) {
            if (!activity.isFinishing()) {
                if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                    this.progressDialog = new ProgressDialog(activity);
                }
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setCancelable(false);
                this.progressDialog.setMessage(SdkStrings.getString(StringDecryptor.decrypt2(new byte[] {}, 116)));
                if (!this.progressDialog.isShowing()) {
                    this.progressDialog.show();
                }
                this.mainHandler.postDelayed(new CheckAndToastTask(this, activity), 3000L);
            }
        }
    }

    /**
     * Despite its name, forwards to onActivityResumed rather than to showProgressDialog.
     */
    public static void showProgressDialog2(final SdkManager sdkManager, final Activity activity) {
        sdkManager.onActivityResumed(activity);
    }

    /**
     * Same as checkEnvironment(true): returns true only when the session state is 0, and may show
     * a toast.
     */
    public static boolean isLoginReady(final SdkManager sdkManager) {
        return sdkManager.checkLoginAvailable();
    }

    public static int getAppTypeField(final SdkManager sdkManager) {
        return sdkManager.appType;
    }

    /**
     * Skips when no plugin is registered for this package and shouldShowAssist is false. Otherwise
     * it sends the command only while at least one activity is tracked. A missing current activity
     * counts as full screen.
     */
    private void showAssistView(final String s) {
        if (PluginRegistry.getInstance().getPluginByPackage(this.appContext.getPackageName()) == null && !this.shouldShowAssist) {
            AppLog.debug(XorDecoder.decode(new byte[] {}, 193), StringDecryptor.decrypt2(new byte[] {}, 39) + this.shouldShowAssist);
            return;
        }
        if (this.activityStack.size() > 0) {
            // Screen size is read from ClientInfo only the first time; later changes arrive
            // through setScreenSize.
            if (this.screenSize == null) {
                this.screenSize = ClientInfo.getInstance(this.appContext).getScreenSize();
            }
            final Activity activity = this.getActivity();
            boolean b;
            if (activity != null) {
                b = AppUtils.isFullScreen(activity);
            }
            else {
                b = true;
            }
            this.showAssistView(this.appContext.getPackageName(), this.screenSize[0], this.screenSize[1], b, s);
        }
    }

    public static PayLauncher getSecretaryManager(final SdkManager sdkManager) {
        return sdkManager.secretaryManager;
    }

    /**
     * Removes the callback even when no entry exists, so a repeated result for the same id finds
     * nothing.
     */
    private void removePayCallback(final String s) {
        AppLog.info(StringDecryptor.decrypt2(new byte[] {}, 169), StringDecryptor.decrypt2(new byte[] {}, 195) + s);
        this.payCallbacks.remove(s);
    }

    public static HashMap getAccountCallbacks(final SdkManager sdkManager) {
        return sdkManager.accountCallbacks;
    }

    /**
     * Reports the status, calls the callback, then clears it so it fires once. realNameCallback
     * must be non-null; onRealNameResult checks this before calling.
     */
    private void notifyRealNameStatus(final int n) {
        ReportHelper.reportEvent(this.appContext, StringDecryptor.decrypt2(new byte[] {}, 131), new String[] { String.valueOf(n) });
        this.realNameCallback.onRealNameStatus(n);
        this.realNameCallback = null;
    }

    public static VivoCommunityCallback getCommunityCallback(final SdkManager sdkManager) {
        return sdkManager.communityCallback;
    }

    public static void triggerBroadcast(final SdkManager sdkManager) {
        sdkManager.broadcastStatus();
    }

    public static HashMap getPayCallbacks(final SdkManager sdkManager) {
        return sdkManager.payCallbacks;
    }

    public static HashMap getSignPayCallbacks(final SdkManager sdkManager) {
        return sdkManager.signPayCallbacks;
    }

    public static String getPackageNameField(final SdkManager sdkManager) {
        return sdkManager.packageName;
    }

    public static Runnable getTaskRunnable(final SdkManager sdkManager) {
        return sdkManager.taskRunnable;
    }

    /**
     * Returns the current value and then increments it; not synchronized, and an int wraps to
     * negative after its maximum.
     */
    public static int nextId() {
        return SdkManager.idCounter++;
    }

    public static HashSet getLifecycleListeners(final SdkManager sdkManager) {
        return sdkManager.lifecycleListeners;
    }

    /**
     * Sends the registration command, then builds the MissOrderManager with the stored handler and
     * marks miss orders ready. registerMissOrder or the replay in performStartup must set
     * missOrderHandler first.
     */
    private void registerMissOrderHandler() {
        final MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), command);
        this.missOrderManager = new MissOrderManager(this.appContext, this.missOrderHandler);
        this.missOrderReady = true;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(final SdkManager sdkManager) {
        return sdkManager.realNameInfoCallback;
    }

    private boolean checkLoginAvailable() {
        return this.checkEnvironment(true);
    }

    public static Map getVivoCallbacks(final SdkManager sdkManager) {
        return sdkManager.vivoCallbacks;
    }

    /**
     * Registers the status receiver with two actions and a data scheme on the application context;
     * init2 calls it once per initialisation.
     */
    private void registerNetworkReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt2(new byte[] {}, 205));
        intentFilter.addAction(StringDecryptor.decrypt2(new byte[] {}, 180));
        intentFilter.addDataScheme(XorDecoder.decode(new byte[] {}, 199));
        this.appContext.registerReceiver(this.statusReceiver, intentFilter);
    }

    private int getAppTypeInstance() {
        return this.appType;
    }

    /**
     * Picks one of three routes from whether this package has a registered plugin and the version
     * code of another package. Registered with version 1540 or more sends a forum jump command.
     * Registered with 600 to 1539 jumps to a URL template with this package name put in. Not
     * registered with 1500 or more jumps with type 2. Anything else, for example registered with
     * 599 or not registered with 1499, opens a client activity with the account token.
     */
    private void jumpToForum() {
        final int packageVersionCode = AppUtils.getPackageVersionCode(this.appContext, StringDecryptor.decrypt2(new byte[] {}, 145));
        final boolean b = PluginRegistry.getInstance().getPluginByPackage(this.packageName) != null;
        if (b && packageVersionCode >= 600) {
            if (packageVersionCode >= 1540) {
                final JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, jumpIndirectCommand);
            }
            else {
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put(XorDecoder.decode(new byte[] {}, 177), StringDecryptor.decrypt2(new byte[] {}, 69));
                hashMap.put(XorDecoder.decode(new byte[] {}, 247), StringDecryptor.decrypt2(new byte[] {}, 66));
                JumpUtils.jumpTo(this.getActivity(), XorDecoder.decode(new byte[] {}, 99).replace(StringDecryptor.decrypt2(new byte[] {}, 154), this.packageName), this.packageName, hashMap);
            }
        }
        else if (!b && packageVersionCode >= 1500) {
            final HashMap<String, String> hashMap2 = new HashMap<String, String>();
            hashMap2.put(XorDecoder.decode(new byte[] {}, 59), String.valueOf(true));
            JumpUtils.jumpTo(this.getActivity(), 2, this.packageName, hashMap2);
        }
        else {
            final HashMap<String, String> hashMap3 = new HashMap<String, String>();
            hashMap3.put(XorDecoder.decode(new byte[] {}, 136), String.valueOf(26));
            hashMap3.put(XorDecoder.decode(new byte[] {}, 162), SdkManager.getInstance().getAccountToken());
            hashMap3.put(StringDecryptor.decrypt2(new byte[] {}, 161), String.valueOf(true));
            JumpUtils.jumpToClientActivity(this.getActivity(), XorDecoder.decode(new byte[] {}, 240), this.appContext.getPackageName(), hashMap3);
        }
    }

    /**
     * When the context belongs to the package stored by init2, the local appType answers.
     * Otherwise the CommandServer is asked about the given package.
     */
    public static int getAppType2(final Context context, final String s) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppTypeInstance();
        }
        return CommandServer.getInstance(context).getAppType(s);
    }

    public static Activity setPendingActivity(final SdkManager sdkManager, final Activity pendingActivity) {
        return sdkManager.pendingActivity = pendingActivity;
    }

    public static MissOrderManager getMissOrderManager(final SdkManager sdkManager) {
        return sdkManager.missOrderManager;
    }

    public static FillRealNameCallback setRealNameCallback(final SdkManager sdkManager, final FillRealNameCallback realNameCallback) {
        return sdkManager.realNameCallback = realNameCallback;
    }

    public static SignPayInfo setPendingSignPayInfo(final SdkManager sdkManager, final SignPayInfo pendingSignPayInfo) {
        return sdkManager.pendingSignPayInfo = pendingSignPayInfo;
    }

    public static SignPayResultCallback setPendingSignPayCallback(final SdkManager sdkManager, final SignPayResultCallback pendingSignPayCallback) {
        return sdkManager.pendingSignPayCallback = pendingSignPayCallback;
    }

    public static VibrateStatusCallback setVibrateCallback(final SdkManager sdkManager, final VibrateStatusCallback vibrateCallback) {
        return sdkManager.vibrateCallback = vibrateCallback;
    }

    public static VivoCommunityCallback setCommunityCallback(final SdkManager sdkManager, final VivoCommunityCallback communityCallback) {
        return sdkManager.communityCallback = communityCallback;
    }

    public static VivoExitCallback setExitCallback(final SdkManager sdkManager, final VivoExitCallback exitCallback) {
        return sdkManager.exitCallback = exitCallback;
    }

    public static VivoPayCallback setPendingPayCallback(final SdkManager sdkManager, final VivoPayCallback pendingPayCallback) {
        return sdkManager.pendingPayCallback = pendingPayCallback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(final SdkManager sdkManager, final VivoRealNameInfoCallback realNameInfoCallback) {
        return sdkManager.realNameInfoCallback = realNameInfoCallback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(final SdkManager sdkManager, final VivoRechargeInfo pendingRechargeInfo) {
        return sdkManager.pendingRechargeInfo = pendingRechargeInfo;
    }

    public static HashMap setAccountCallbacks(final SdkManager sdkManager, final HashMap accountCallbacks) {
        return sdkManager.accountCallbacks = accountCallbacks;
    }

    public static Map buildPayParams(final SdkManager sdkManager, final VivoPayInfo vivoPayInfo) {
        return sdkManager.buildPayParams(vivoPayInfo);
    }

    /**
     * Maps the result code to a callback method: 0 calls login with the plugin data, 2 calls
     * logout with n2, and any other value calls login-cancel. It first stores a login flag in
     * default preferences, true only for code 0 with a plugin. Code 0 needs a non-null plugin,
     * because its description, label, download URL and id are read for every callback.
     */
    private void notifyAccountCallbacks(final int n, final PluginInfoExt pluginByPackage, final int n2) {
        if (this.appContext != null) {
            final boolean loggedIn = n == 0 && pluginByPackage != null;
            // commit() writes synchronously, so the flag is on disk before any callback runs.
            PreferenceManager.getDefaultSharedPreferences(this.appContext).edit().putBoolean(XorDecoder.decode(new byte[] {}, 5), loggedIn).commit();
        }
        if (this.accountCallbacks == null) {
            return;
        }
        for (final Map.Entry entry : (Set<Map.Entry>) this.accountCallbacks.entrySet()) {
            final HashSet set = (HashSet) entry.getValue();
            if (set == null) {
                continue;
            }
            if (entry.getKey() != null && entry.getKey() instanceof String) {
                final String s = (String) entry.getKey();
                AppLog.info(StringDecryptor.decrypt2(new byte[] {}, 100), XorDecoder.decode(new byte[] {}, 172) + s);
            }
            for (final VivoAccountCallback vivoAccountCallback : (HashSet<VivoAccountCallback>) set) {
                if (vivoAccountCallback == null) {
                    continue;
                }
                AppLog.info(StringDecryptor.decrypt2(new byte[] {}, 72), StringDecryptor.decrypt2(new byte[] {}, 200) + vivoAccountCallback.toString());
                if (n == 0) {
                    // An empty description falls back to the label, so the login callback gets
                    // some display name.
                    String label = pluginByPackage.getDescription();
                    if (TextUtils.isEmpty(label)) {
                        AppLog.debug(XorDecoder.decode(new byte[] {}, 160), XorDecoder.decode(new byte[] {}, 56));
                        label = pluginByPackage.getLabel();
                    }
                    vivoAccountCallback.onVivoAccountLogin(NumberMasker.mask(pluginByPackage.getDownloadUrl()), pluginByPackage.getPluginId(), label);
                    // Runs once per notified callback, so several registered callbacks repeat this
                    // update with the same plugin.
                    PayController.getInstance().updateClientInfo(pluginByPackage);
                }
                else if (n == 2) {
                    vivoAccountCallback.onVivoAccountLogout(n2);
                }
                else {
                    vivoAccountCallback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * Hides only once no activity is tracked, so switching between activities keeps the view up.
     */
    private void hideAssistViewIfIdle(final long n, final String s) {
        if (this.activityStack.size() <= 0) {
            this.hideAssistView(this.appContext.getPackageName(), n, s);
        }
    }

    /**
     * Counterpart of onActivityResumed: untracks the activity, hides the assist view when none are
     * left, and for app type 0 also hides the float view.
     */
    private void onActivityRemoved(final Activity activity, final long n, final String s) {
        this.activityStack.remove(activity);
        this.hideAssistViewIfIdle(n, s);
        if (this.appType == 0 && this.activityStack.size() <= 0) {
            this.floatViewManager.hide();
        }
    }

    /**
     * Expects the application context to be an Application. Activity callbacks are registered even
     * if appContext is null, but component callbacks only when it is set.
     */
    private void registerLifecycleCallbacks(final Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        if (this.appContext == null) {
            return;
        }
        this.appContext.registerComponentCallbacks(new ComponentCallbacksListener(this));
    }

    public static void notifyRealNameStatus(final SdkManager sdkManager, final int n) {
        sdkManager.notifyRealNameStatus(n);
    }

    public static void onActivityRemoved(final SdkManager sdkManager, final Activity activity, final long n, final String s) {
        sdkManager.onActivityRemoved(activity, n, s);
    }

    public static void hideAssistView(final SdkManager sdkManager, final String s, final long n, final String s2) {
        sdkManager.hideAssistView(s, n, s2);
    }

    /**
     * Drops the runnable silently before init2 has created the handler; the entry points that post
     * tasks rely on this.
     */
    private void postTask(final Runnable runnable) {
        if (this.mainHandler != null) {
            this.mainHandler.post(runnable);
        }
    }

    /**
     * checkEnvironment(false) never shows a toast here, but it still throws when the context is
     * missing or does not match the stored package.
     */
    private void showAssistView(final String s, final int n, final int n2, final boolean b, final String s2) {
        if (!this.checkEnvironment(false)) {
            return;
        }
        final ShowAssitViewCommand showAssitViewCommand = new ShowAssitViewCommand();
        showAssitViewCommand.setCommandParams(n, n2, b, s2);
        CommandClient.getInstance().sendCommandToServer(s, showAssitViewCommand);
    }

    /**
     * Guarded the same way as the show command; n and s2 go into the command unchanged.
     */
    private void hideAssistView(final String s, final long n, final String s2) {
        if (!this.checkEnvironment(false)) {
            return;
        }
        final HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
        hideAssitViewCommand.setCommandParams(n, s2);
        CommandClient.getInstance().sendCommandToServer(s, hideAssitViewCommand);
    }

    /**
     * False when init2 has not stored a package name, so before init2 every call to getAppType2
     * goes to the CommandServer.
     */
    private static boolean isCurrentPackage(final Context context) {
        final String packageName = getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    public static boolean setLoggedOut(final SdkManager sdkManager, final boolean loggedOut) {
        return sdkManager.loggedOut = loggedOut;
    }

    /**
     * States 0 and 2 are quiet. Any other state logs a warning with a stack trace and, when b is
     * true, shows a toast. States outside 0, 1 and 2 also post an ErrorReportTask. Only state 0
     * returns true. Example: state 1 with b true gives a toast and a warning, no error task,
     * false; state 2 gives false silently. A null context or a context from another package throws
     * IllegalArgumentException; accountSession must exist, which init2 ensures.
     */
    private boolean checkEnvironment(final boolean b) {
        if (this.appContext == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[] {}, 249));
        }
        final int state = this.accountSession.getState();
        boolean b2 = false;
        if (state != 2 && state != 0) {
            if (b) {
                Toast.makeText(this.appContext, SdkStrings.getString(StringDecryptor.decrypt2(new byte[] {}, 148)), 0).show();
            }
            // The Throwable is not thrown; it only gives the warning a stack trace of the caller.
            final Throwable t = new Throwable();
            AppLog.warn(XorDecoder.decode(new byte[] {}, 236), XorDecoder.decode(new byte[] {}, 202) + state, t);
        }
        if (!isCurrentPackage(this.appContext)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[] {}, 192));
        }
        if (state != 0 && state != 2 && state != 1) {
            this.postTask(new ErrorReportTask(this, state));
        }
        if (state == 0) {
            b2 = true;
        }
        return b2;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * Null before init2 has created the session; otherwise the session's file path, which
     * jumpToForum sends as a token.
     */
    public String getAccountToken() {
        if (this.accountSession == null) {
            return null;
        }
        return this.accountSession.getFilePath();
    }

    public void onSecretaryStatus(final int n) {
        this.postTask(new CoolLightTask(this, n));
    }

    /**
     * Only the first confirm after exit() does anything with the callback. A logout with code
     * 20000 is requested before the game is told, and the callback is then cleared. Pending
     * secretary state is cleared whether or not a callback was set.
     */
    public void onExitConfirmed(final String s) {
        AppLog.info(XorDecoder.decode(new byte[] {}, 41), StringDecryptor.decrypt2(new byte[] {}, 95) + s);
        if (this.exitCallback != null) {
            this.requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }
        if (this.secretaryManager != null) {
            this.secretaryManager.clearPending();
        }
    }

    /**
     * Results 0 and 1 are passed on to account callbacks as a logout with that value as the code;
     * any other result only clears pending secretary state. The assist view is hidden in every
     * case, which needs a non-null context.
     */
    public void onLoginResult(final int n) {
        AppLog.debug(XorDecoder.decode(new byte[] {}, 46), XorDecoder.decode(new byte[] {}, 81) + n);
        if (n == 0 || n == 1) {
            this.notifyAccountCallbacks(2, null, n);
        }
        else if (this.secretaryManager != null) {
            this.secretaryManager.clearPending();
        }
        this.hideAssistView(this.appContext.getPackageName(), 0L, StringDecryptor.decrypt2(new byte[] {}, 28));
    }

    /**
     * Builds fixed jump parameters, two of them set to the activity's package name, and opens the
     * game center through JumpUtils.
     */
    public void jumpToGameCenter(final Activity activity) {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecryptor.decrypt2(new byte[] {}, 226), StringDecryptor.decrypt2(new byte[] {}, 76));
        hashMap.put(XorDecoder.decode(new byte[] {}, 178), activity.getPackageName());
        hashMap.put(XorDecoder.decode(new byte[] {}, 179), activity.getPackageName());
        hashMap.put(StringDecryptor.decrypt2(new byte[] {}, 33), XorDecoder.decode(new byte[] {}, 175));
        hashMap.put(XorDecoder.decode(new byte[] {}, 23), XorDecoder.decode(new byte[] {}, 1));
        final String packageName = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, XorDecoder.decode(new byte[] {}, 49), packageName, hashMap);
    }

    /**
     * Returns silently for missing info or activity, so the pay callback is never called in those
     * cases. For app type 2 the ext uid becomes the registry's host package before the task is
     * posted.
     */
    public void payInternal(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (this.appType == 2) {
            PluginRegistry.getInstance().setHostPackage(vivoPayInfo.getExtUid());
        }
        this.postTask(new PayTask(this, vivoPayInfo, activity, vivoPayCallback));
    }

    /**
     * Like payInternal, but carries the pay type n into the task and skips the host-package step.
     */
    public void payInternalWithType(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback, final int n) {
        if (vivoPayInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        this.postTask(new PayTask2(this, vivoPayInfo, activity, vivoPayCallback, n));
    }

    /**
     * Reports the switch with s as a parameter and tells every account callback the login was
     * cancelled, since code 1 falls to the cancel branch.
     */
    public void onAccountSwitch(final String s) {
        AppLog.debug(XorDecoder.decode(new byte[] {}, 255), StringDecryptor.decrypt2(new byte[] {}, 152));
        this.notifyAccountCallbacks(1, null, -1);
        ReportHelper.reportEvent(this.appContext, StringDecryptor.decrypt2(new byte[] {}, 200), new String[] { XorDecoder.decode(new byte[] {}, 72), s });
    }

    /**
     * One-shot: the entry is removed even when no callback was stored under s.
     */
    public void dispatchCallback(final String s, final String s2, final String s3) {
        final VivoCallback vivoCallback = (VivoCallback) this.vivoCallbacks.get(s);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(s, s2, s3);
        }
        this.vivoCallbacks.remove(s);
    }

    public void onSecretaryEnabled(final boolean b, final int n) {
        if (this.secretaryHandler != null) {
            this.secretaryHandler.onSecretaryEnable(b, n);
        }
    }

    public Activity getActivity() {
        return this.currentActivity;
    }

    /**
     * For app types 0 and 2 this only clears pending secretary state. For other types it needs a
     * context, and it skips when another package's version code is below 1500 and this package has
     * no registered plugin. Otherwise it sends a logout command carrying n, which onExitConfirmed
     * passes as 20000 and requestExit as 20002.
     */
    public void requestLogout(final int n) {
        if (this.appType != 0 && this.appType != 2) {
            if (this.appContext == null) {
                return;
            }
            final boolean b = PluginRegistry.getInstance().getPluginByPackage(this.appContext.getPackageName()) != null;
            AppLog.debug(XorDecoder.decode(new byte[] {}, 37), XorDecoder.decode(new byte[] {}, 207) + n + StringDecryptor.decrypt2(new byte[] {}, 47) + b);
            if (1500 > AppUtils.getPackageVersionCode(this.appContext, XorDecoder.decode(new byte[] {}, 242)) && !b) {
                return;
            }
            final ClientRequestLogoutCommand clientRequestLogoutCommand = new ClientRequestLogoutCommand();
            clientRequestLogoutCommand.setCommandParams(n);
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), clientRequestLogoutCommand);
        }
        else if (this.secretaryManager != null) {
            this.secretaryManager.clearPending();
        }
    }

    /**
     * A missing agreement number ends in result -1. Otherwise the info is marked as withhold pay
     * and goes through pay(), which also needs a CP order number.
     */
    public void payWithCpAgreement(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo == null || TextUtils.isEmpty(vivoPayInfo.getCpAgreementNo())) {
            this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
            return;
        }
        vivoPayInfo.setWithHoldPay(true);
        this.pay(activity, vivoPayInfo, vivoPayCallback);
    }

    public void sendMissOrder(final String s) {
        if (this.missOrderManager != null) {
            this.missOrderManager.processMissOrders(s);
        }
    }

    /**
     * Null before init2; otherwise the session's transport.
     */
    public AccountState getAccountInfo() {
        if (this.accountSession == null) {
            return null;
        }
        return this.accountSession.getTransport();
    }

    /**
     * Drops the count with an error log until the private registerSecretary has run;
     * secretaryHandler is then expected to be set, since the public registerSecretary stores it
     * first.
     */
    public void onMessageCountChanged(final int n) {
        if (!this.secretaryRegistered) {
            AppLog.error(StringDecryptor.decrypt2(new byte[] {}, 130), StringDecryptor.decrypt2(new byte[] {}, 26));
            return;
        }
        this.secretaryHandler.onMessageCountChanged(n);
    }

    /**
     * Calls the exit cancel callback once and clears it, so a later confirm does not fire either.
     */
    public void onExitCancel(final String s) {
        AppLog.info(XorDecoder.decode(new byte[] {}, 51), XorDecoder.decode(new byte[] {}, 0) + s);
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }
    }

    public void notifyLoginSuccess() {
        this.showAssistView(XorDecoder.decode(new byte[] {}, 81));
    }

    public void postOrderStatus(final int n) {
        this.postTask(new VibrateTask(this, n));
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public void requestExit() {
        this.requestLogout(20002);
    }

    /**
     * One-shot: the vibrate callback set by setVibrateCallback fires on the first status and is
     * then cleared.
     */
    public void onVibrateStatus(final int n) {
        if (this.vibrateCallback != null) {
            this.vibrateCallback.onReceivedVibrateStatus(n);
            this.vibrateCallback = null;
        }
    }

    public void notifyMessageCountReset() {
        this.showAssistView(StringDecryptor.decrypt2(new byte[] {}, 231));
    }

    public void onSecretaryListener(final int n) {
        if (this.secretaryListener != null) {
            this.secretaryListener.onResult(n);
        }
    }

    /**
     * Fails every pending pay callback with -100 and a result carrying its key as trans number,
     * then empties the map. When the transport is a PluginServiceTransport at version 620 or above
     * and loggedOut is set, it reshows the assist view, at most 5 times for this instance. Any
     * exception, for example from a callback, is logged and ends the method.
     */
    public void retryPayCallbacks() {
        AppLog.debug(XorDecoder.decode(new byte[] {}, 230), StringDecryptor.decrypt2(new byte[] {}, 161) + this.loggedOut);
        try {
            for (final Map.Entry entry : (Set<Map.Entry>) this.payCallbacks.entrySet()) {
                final String key = (String) entry.getKey();
                final VivoPayCallback vivoPayCallback = (VivoPayCallback) entry.getValue();
                this.deliverPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), vivoPayCallback);
            }
            this.payCallbacks.clear();
            final AccountState transport = this.accountSession.getTransport();
            if (transport instanceof PluginServiceTransport && this.loggedOut && !((PluginServiceTransport) transport).isVersionBelow620() && this.logoutRetryCount < 5) {
                ++this.logoutRetryCount;
                AppLog.info(StringDecryptor.decrypt2(new byte[] {}, 153), XorDecoder.decode(new byte[] {}, 81));
                this.showAssistView(XorDecoder.decode(new byte[] {}, 156));
            }
        }
        catch (Exception ex) {
            AppLog.error(StringDecryptor.decrypt2(new byte[] {}, 217), XorDecoder.decode(new byte[] {}, 64) + ex);
        }
    }

    /**
     * After this, checkEnvironment throws, most entry points return early, and init2 may run
     * again.
     */
    public void clearContext() {
        this.appContext = null;
    }

    public String getDeviceId() {
        return DeviceInfoManager.getInstance(this.appContext).getDeviceId();
    }

    public void openSecretary() {
        this.postTask(new OpenSecretaryTask(this));
    }

    /**
     * Despite its name, posts a CancelVibrateTask.
     */
    public void openAccount() {
        this.postTask(new CancelVibrateTask(this));
    }

    public void clearSecretaryListener() {
        this.secretaryListener = null;
    }

    public void clearPayListener() {
        this.payListener = null;
    }

    /**
     * If ReportManager is not enabled it only stores n as the mode and returns; otherwise only n
     * == 0 goes on, and a context is needed. The registry and command client are initialised
     * before any command is sent. A restore-login command follows only when this package has a
     * registered plugin, with its parent attached if that can be looked up. The float view starts
     * for app types 0 and 1.
     */
    public void performStartup(final int n) {
        // The long log line calls accountSession.getTransport and appContext.getPackageName before
        // the null check below, so both must already be set.
        AppLog.debug(XorDecoder.decode(new byte[] {}, 62), StringDecryptor.decrypt2(new byte[] {}, 239) + n + StringDecryptor.decrypt2(new byte[] {}, 13) + this.accountSession.getTransport() + StringDecryptor.decrypt2(new byte[] {}, 213) + getAppType2(this.appContext, this.appContext.getPackageName()) + StringDecryptor.decrypt2(new byte[] {}, 183) + "4741" + StringDecryptor.decrypt2(new byte[] {}, 53) + XorDecoder.decode(new byte[] {}, 29) + StringDecryptor.decrypt2(new byte[] {}, 73) + this.appContext.getPackageName());
        if (!ReportManager.getInstance().isEnabled()) {
            ReportManager.getInstance().setMode(n);
            return;
        }
        if (n != 0) {
            return;
        }
        if (this.appContext == null) {
            return;
        }
        PluginRegistry.getInstance().init(this.appContext);
        CommandClient.getInstance().init(this.appContext);
        // Hands the session transport to the command client before the first command, so commands
        // go through the current transport.
        CommandClient.getInstance().onInvokerChanged(this.accountSession.getTransport());
        final ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannel(), AppUtils.getDefaultString(this.appContext));
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), clientLaunchCommand);
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), new ClientReconnectRemoteCommand());
        final PluginInfoExt pluginByPackage = PluginRegistry.getInstance().getPluginByPackage(this.appContext.getPackageName());
        if (pluginByPackage != null) {
            AppLog.info(XorDecoder.decode(new byte[] {}, 111), XorDecoder.decode(new byte[] {}, 47) + pluginByPackage.getPluginId());
            final RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(pluginByPackage);
            if (pluginByPackage.hasPackageName()) {
                final PluginInfoExt pluginById = PluginRegistry.getInstance().getPluginById(pluginByPackage.getPackageName());
                if (pluginById != null) {
                    AppLog.info(StringDecryptor.decrypt2(new byte[] {}, 95), StringDecryptor.decrypt2(new byte[] {}, 13) + pluginById.getPluginId());
                    restoreLoginStateCommand.addParentParam(pluginById);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), restoreLoginStateCommand);
        }
        this.secretaryManager.onResume();
        ReportHelper.initReporter(this.appContext);
        if (this.appType == 0 || this.appType == 1) {
            this.floatViewManager.start();
        }
        // The thread is created once, so a second performStartup registers the same thread again.
        // Runtime.addShutdownHook then throws IllegalArgumentException, which the catch below only
        // logs.
        if (this.shutdownHook == null) {
            this.shutdownHook = new Thread(new SchedulerTask(this));
        }
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        }
        catch (Exception ex) {
            AppLog.error(XorDecoder.decode(new byte[] {}, 34), StringDecryptor.decrypt2(new byte[] {}, 39), ex);
        }
        // The assist view is shown at startup only when another package's version code is at least
        // 1500 and showing is allowed.
        if (1500 <= AppUtils.getPackageVersionCode(this.appContext, StringDecryptor.decrypt2(new byte[] {}, 172)) && this.shouldShowAssist) {
            this.showAssistView(StringDecryptor.decrypt2(new byte[] {}, 116));
        }
        // Replay the call that was deferred while the service was not yet ready.
        if (this.pendingAction == 0) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null) {
                this.dispatchActivity(this.pendingActivity);
            }
        }
        else if (this.pendingAction == 1) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                this.payInternal(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                this.pendingActivity = null;
                this.pendingPayInfo = null;
                this.pendingPayCallback = null;
            }
        }
        else if (this.pendingAction == 2) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                this.payInternalWithType(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayType);
            }
        }
        else if (this.pendingAction == 3) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingPayCallback != null) {
                this.recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
            }
        }
        else if (this.pendingAction == 4) {
            this.dismissProgressDialog(this.pendingActivity);
            // Needs the saved first string. startSignPay then checks login again, and resets
            // pendingAction to -1 when login is ready.
            if (this.pendingActivity != null && this.pendingPayParam != null) {
                this.startSignPay(this.pendingActivity, this.pendingPayParam, this.pendingSignPayParam, this.signPayArg, this.pendingSignPayParam2);
            }
        }
        else if (this.pendingAction == 5) {
            this.dismissProgressDialog(this.pendingActivity);
            if (this.pendingActivity != null && this.pendingSignPayInfo != null && this.pendingSignPayCallback != null) {
                this.signPay(this.pendingActivity, this.pendingSignPayInfo, this.pendingSignPayCallback);
                this.pendingActivity = null;
                this.pendingSignPayInfo = null;
                this.pendingSignPayCallback = null;
            }
        }
        else if (this.pendingAction == 6) {
            this.registerMissOrderHandler();
        }
    }

    /**
     * Overrides the cached size used by the assist view and pushes the same values to ClientInfo,
     * which needs a context.
     */
    public void setScreenSize(final int n, final int n2) {
        if (this.screenSize == null) {
            this.screenSize = new int[2];
        }
        this.screenSize[0] = n;
        this.screenSize[1] = n2;
        ClientInfo.getInstance(this.appContext).setScreenSize(n, n2);
    }

    /**
     * Silent unless both the order info and the callback are present. The callback is called
     * before the event is reported with the code and trans number.
     */
    public void deliverPayResult(final int n, final OrderResultInfo orderResultInfo, final VivoPayCallback vivoPayCallback) {
        if (orderResultInfo != null) {
            if (vivoPayCallback != null) {
                vivoPayCallback.onVivoPayResult(n, orderResultInfo);
                ReportHelper.reportEvent(this.appContext, StringDecryptor.decrypt2(new byte[] {}, 68), new String[] { null, String.valueOf(n), orderResultInfo.getTransNo() });
            }
        }
    }

    /**
     * Passes straight to PayLauncher; init2 must have created it.
     */
    public void handleSecretaryResult(final int n, final boolean b, final String s) {
        this.secretaryManager.jumpToClient(n, b, s);
    }

    /**
     * Ignores a null activity and otherwise posts a LoginTask; performStartup uses it to replay a
     * deferred login.
     */
    public void dispatchActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        this.postTask(new LoginTask(this, activity));
    }

    public void openRealName(final Activity activity, final FillRealNameCallback fillRealNameCallback) {
        this.postTask(new RealNameRequest(this, fillRealNameCallback, activity));
    }

    /**
     * A null callback ends the call with no result. Missing info gives -3 and a null second value.
     * A null activity returns without calling back.
     */
    public void signPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback signPayResultCallback) {
        if (signPayResultCallback == null) {
            return;
        }
        if (signPayInfo == null) {
            signPayResultCallback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
        this.postTask(new SignPayTask(this, signPayInfo, signPayResultCallback, activity));
    }

    /**
     * Posts without null checks; the task gets the activity and callback as passed.
     */
    public void login(final Activity activity, final VivoAccountCallback vivoAccountCallback) {
        this.postTask(new LoginCallbackTask(this, activity, vivoAccountCallback));
    }

    public void exit(final Activity activity, final VivoExitCallback vivoExitCallback) {
        if (activity == null) {
            return;
        }
        this.postTask(new ExitTask(this, vivoExitCallback, activity));
    }

    /**
     * A CP order number is required. Without one, or with null info, the callback gets -1 at once.
     * With one, the info is marked as pushed by the SDK before payInternal.
     */
    public void pay(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            this.payInternal(activity, vivoPayInfo, vivoPayCallback);
            return;
        }
        this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    /**
     * Same order-number check as pay, but routed to payInternalWithType with the given type.
     */
    public void payWithType(final Activity activity, final VivoPayInfo vivoPayInfo, final VivoPayCallback vivoPayCallback, final int n) {
        if (vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo())) {
            vivoPayInfo.setPushBySdk(true);
            this.payInternalWithType(activity, vivoPayInfo, vivoPayCallback, n);
            return;
        }
        this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo), vivoPayCallback);
    }

    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        if (activity == null) {
            return;
        }
        this.postTask(new RealNameTask(this, vivoRealNameInfoCallback, activity));
    }

    /**
     * Only the activity is checked; the recharge info and callback go to the task as given.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo vivoRechargeInfo, final VivoPayCallback vivoPayCallback) {
        if (activity == null) {
            return;
        }
        this.postTask(new RechargeTask(this, vivoRechargeInfo, vivoPayCallback, activity));
    }

    /**
     * When login is ready the four strings become plugin id, label, download URL and icon URL of a
     * new PluginInfoExt, and a task is posted directly to mainHandler. Otherwise all arguments are
     * saved under code 4 and a progress dialog is shown until performStartup replays the call. The
     * login check may show a toast.
     */
    public void startSignPay(final Activity activity, final String pendingPayParam, final String pendingSignPayParam, final String signPayArg, final String s) {
        if (this.appContext == null) {
            return;
        }
        if (this.checkLoginAvailable()) {
            this.pendingAction = -1;
            final PluginInfoExt pluginInfoExt = new PluginInfoExt();
            pluginInfoExt.setPluginId(pendingPayParam);
            pluginInfoExt.setLabel(pendingSignPayParam);
            pluginInfoExt.setDownloadUrl(signPayArg);
            pluginInfoExt.setIconUrl(s);
            this.mainHandler.post(new StartSignPayTask(this, pluginInfoExt, pendingPayParam, pendingSignPayParam, signPayArg, s, activity));
        }
        else {
            this.pendingAction = 4;
            this.showProgressDialog(activity);
            this.pendingPayParam = pendingPayParam;
            this.pendingActivity = activity;
            this.pendingSignPayParam = pendingSignPayParam;
            this.signPayArg = signPayArg;
            this.pendingSignPayParam2 = s;
        }
    }

    /**
     * The version check runs first and, on failure, marks miss orders not ready and reports it. A
     * missing context or handler then throws RuntimeException. With login ready the handler is
     * registered now; otherwise it is stored under code 6 for performStartup to register.
     */
    public void registerMissOrder(final Context context, final MissOrderEventHandler missOrderHandler) {
        if (!this.secretaryManager.isPayVersionOk(context)) {
            ReportHelper.reportEvent(this.appContext, XorDecoder.decode(new byte[] {}, 131), new String[0]);
            this.missOrderReady = false;
            AppLog.error(StringDecryptor.decrypt2(new byte[] {}, 183), XorDecoder.decode(new byte[] {}, 125));
            return;
        }
        if (this.appContext == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[] {}, 207));
        }
        if (missOrderHandler == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[] {}, 150));
        }
        if (this.checkLoginAvailable()) {
            this.pendingAction = -1;
            this.missOrderHandler = missOrderHandler;
            this.registerMissOrderHandler();
        }
        else {
            this.pendingAction = 6;
            this.missOrderHandler = missOrderHandler;
            AppLog.debug(StringDecryptor.decrypt2(new byte[] {}, 172), XorDecoder.decode(new byte[] {}, 118));
        }
    }

    /**
     * A null handler throws. The handler is stored before the checks, so it gets the refusal too:
     * onSecretaryEnable(false, 1) when the session state is not 0, and (false, 2) when the ability
     * is not supported. Otherwise the register command is sent.
     */
    public void registerSecretary(final Context context, final SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[] {}, 248));
        }
        this.secretaryHandler = secretaryHandler;
        if (this.checkEnvironment(false)) {
            if (!this.secretaryManager.isSdkAbilitySupported()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            this.registerSecretary();
        }
        else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Only the context is checked; the task gets the callback and both strings as given.
     */
    public void dispatchCallbackResult(final Context context, final String s, final String s2, final VivoCallback vivoCallback) {
        AppLog.info(XorDecoder.decode(new byte[] {}, 157), XorDecoder.decode(new byte[] {}, 215) + s);
        if (context == null) {
            return;
        }
        this.postTask(new UnionCommandTask(this, context, vivoCallback, s, s2));
    }

    /**
     * Ignored with a warning while a context is already held. The application context is kept, and
     * the debug toast uses it. ConfigManager is set up before the config info is read, and that
     * info must not be null. The handler, float view, receiver, lifecycle callbacks and
     * PayLauncher are all created before the account session starts, so a session that calls back
     * right away finds them ready.
     */
    public void init2(final Context appContext, final String appId, final boolean debugMode, final VivoConfigInfo vivoConfigInfo) {
        if (this.appContext != null) {
            AppLog.warn(XorDecoder.decode(new byte[] {}, 247), XorDecoder.decode(new byte[] {}, 113));
            return;
        }
        this.appContext = appContext.getApplicationContext();
        final Context appContext2 = this.appContext;
        if (debugMode) {
            Toast.makeText(appContext2, SdkStrings.getString(StringDecryptor.decrypt2(new byte[] {}, 103)), 1).show();
        }
        ConfigManager.getInstance().init(appContext, appId, vivoConfigInfo);
        this.selfCheck = vivoConfigInfo.isSelfCheck();
        this.appType = vivoConfigInfo.getAppType();
        this.debugMode = debugMode;
        this.appId = appId;
        this.packageName = this.appContext.getPackageName();
        AppLog.debug(XorDecoder.decode(new byte[] {}, 22), XorDecoder.decode(new byte[] {}, 42) + this.packageName);
        this.mainHandler = new Handler(this.appContext.getMainLooper());
        this.floatViewManager = new FloatViewManager(this.appContext, this.appType);
        this.registerNetworkReceiver();
        // The cast assumes the application context is an Application, which holds in a normal
        // Android process.
        this.registerLifecycleCallbacks((Application) this.appContext);
        this.secretaryManager = new PayLauncher(this.appContext);
        (this.accountSession = new PluginController(this.appContext, appId, this.appType, debugMode)).start();
    }

    /**
     * A normal login: b is false, so the account callbacks are told and the login is reported with
     * a fixed source.
     */
    public void loginWithAccount(final PluginInfoExt pluginInfoExt) {
        this.loginInternal(pluginInfoExt, false, StringDecryptor.decrypt2(new byte[] {}, 137));
    }

    /**
     * Always sends the login command with the client id and b, after asking for the assist view.
     * Only when b is false are account callbacks given code 0 and the event reported with s. Code
     * 0 needs a non-null pluginInfoExt.
     */
    public void loginInternal(final PluginInfoExt pluginInfoExt, final boolean b, final String s) {
        AppLog.debug(StringDecryptor.decrypt2(new byte[] {}, 228), XorDecoder.decode(new byte[] {}, 121) + b);
        if (this.appContext == null) {
            return;
        }
        this.showAssistView(StringDecryptor.decrypt2(new byte[] {}, 222));
        final ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(ClientInfo.getInstance(this.appContext).getClientId(), b);
        CommandClient.getInstance().sendCommandToServer(this.appContext.getPackageName(), clientLoginCommand);
        if (!b) {
            this.notifyAccountCallbacks(0, pluginInfoExt, -1);
            ReportHelper.reportEvent(this.appContext, XorDecoder.decode(new byte[] {}, 255), new String[] { XorDecoder.decode(new byte[] {}, 88), s });
        }
    }

    /**
     * Keeps only the latest listener, so a second call replaces the first before its result
     * arrives.
     */
    public void sendCommand(final BaseCommand baseCommand, final PayCallback secretaryListener, final String s) {
        this.secretaryListener = secretaryListener;
        AuthenticFlow.getInstance().dispatchCommand(s, baseCommand);
    }

    /**
     * Same single-listener rule as sendCommand, but for the pay-info listener read by
     * notifyPayInfo.
     */
    public void sendCommandWithListener(final BaseCommand baseCommand, final PayInfoCallback payListener, final String s) {
        this.payListener = payListener;
        AuthenticFlow.getInstance().dispatchCommand(s, baseCommand);
    }

    /**
     * Looks the callback up by CP order number when b is true, otherwise by trans number. The code
     * comes from s: empty or unparsable gives -100, so "0" gives 0 and "abc" gives -100. The entry
     * is removed even when no callback was found.
     */
    public void handleOrderResult(final OrderResultInfo orderResultInfo, final String s, final boolean b) {
        AppLog.info(XorDecoder.decode(new byte[] {}, 119), XorDecoder.decode(new byte[] {}, 233) + orderResultInfo.toString() + StringDecryptor.decrypt2(new byte[] {}, 52) + s);
        final String s2 = b ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        final VivoPayCallback vivoPayCallback = (VivoPayCallback) this.payCallbacks.get(s2);
        if (vivoPayCallback != null) {
            int int1;
            try {
                int1 = -100;
                if (!TextUtils.isEmpty(s)) {
                    int1 = Integer.valueOf(s);
                }
            }
            catch (NumberFormatException ex) {
                AppLog.debug(StringDecryptor.decrypt2(new byte[] {}, 67), ex.toString());
                int1 = -100;
            }
            this.deliverPayResult(int1, orderResultInfo, vivoPayCallback);
        }
        this.removePayCallback(s2);
    }

    /**
     * Same lookup as handleOrderResult but always delivers 0; a missing callback makes
     * deliverPayResult do nothing.
     */
    public void handleOrderResultNoCode(final OrderResultInfo orderResultInfo, final boolean b) {
        AppLog.info(XorDecoder.decode(new byte[] {}, 230), StringDecryptor.decrypt2(new byte[] {}, 209) + orderResultInfo.toString());
        final String s = b ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        this.deliverPayResult(0, orderResultInfo, (VivoPayCallback) this.payCallbacks.get(s));
        this.removePayCallback(s);
    }

    /**
     * Delivers -1. b is only logged, and b2 picks the lookup key.
     */
    public void handleOrderResultWithFlag(final OrderResultInfo orderResultInfo, final boolean b, final boolean b2) {
        AppLog.info(XorDecoder.decode(new byte[] {}, 88), StringDecryptor.decrypt2(new byte[] {}, 189) + orderResultInfo.toString() + XorDecoder.decode(new byte[] {}, 253) + b);
        final String s = b2 ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        this.deliverPayResult(-1, orderResultInfo, (VivoPayCallback) this.payCallbacks.get(s));
        this.removePayCallback(s);
    }

    public void requestVibrate(final VibrateStatusCallback vibrateStatusCallback) {
        this.postTask(new VibrateCallbackTask(this, vibrateStatusCallback));
    }

    /**
     * Returns silently before init2; otherwise posts the task with the given callback.
     */
    public void openCommunity(final VivoCommunityCallback vivoCommunityCallback) {
        if (this.appContext == null) {
            return;
        }
        this.postTask(new CommunityTask(this, vivoCommunityCallback));
    }

    /**
     * A null type or missing context only logs an error. FORUM and SECRETARY are handled, and any
     * other type is ignored without a log.
     */
    public void jumpTo(final VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            AppLog.error(StringDecryptor.decrypt2(new byte[] {}, 15), XorDecoder.decode(new byte[] {}, 31));
            return;
        }
        if (this.appContext != null) {
            switch (jumpType) {
                case FORUM: {
                    this.jumpToForum();
                    return;
                }
                case SECRETARY: {
                    this.openSecretary();
                    return;
                }
                default: {}
            }
        }
        else {
            AppLog.error(XorDecoder.decode(new byte[] {}, 233), StringDecryptor.decrypt2(new byte[] {}, 197));
        }
    }

    /**
     * Forwards only to the listener set by sendCommandWithListener, if it has not been cleared.
     */
    public void notifyPayInfo(final VivoPayInfo vivoPayInfo) {
        if (this.payListener != null) {
            this.payListener.onPayInfo(vivoPayInfo);
        }
    }

    public void submitRole(final VivoRoleInfo vivoRoleInfo) {
        if (this.appContext == null) {
            return;
        }
        this.postTask(new RoleTask(this, vivoRoleInfo));
    }

    /**
     * Does nothing with an error log until miss orders are ready. Ready without a manager throws
     * RuntimeException. Otherwise it posts the query task and reports the event; s itself is not
     * used.
     */
    public void queryMissOrder(final String s) {
        if (!this.missOrderReady) {
            AppLog.error(StringDecryptor.decrypt2(new byte[] {}, 129), StringDecryptor.decrypt2(new byte[] {}, 76));
            return;
        }
        if (this.missOrderManager == null) {
            throw new RuntimeException(StringDecryptor.decrypt2(new byte[] {}, 180));
        }
        this.postTask(new QueryMissOrderTask(this));
        ReportHelper.reportEvent(this.appContext, XorDecoder.decode(new byte[] {}, 130), new String[] { XorDecoder.decode(new byte[] {}, 148) });
    }

    /**
     * Any s2 that Boolean.parseBoolean reads as true, ignoring case, gives status 1; null or
     * anything else gives 2. Nothing happens when no fill-real-name callback is set.
     */
    public void onRealNameResult(final String s, final String s2) {
        AppLog.info(StringDecryptor.decrypt2(new byte[] {}, 190), StringDecryptor.decrypt2(new byte[] {}, 157) + s + StringDecryptor.decrypt2(new byte[] {}, 146) + s2);
        if (this.realNameCallback != null) {
            int n;
            if (s2 != null && Boolean.parseBoolean(s2)) {
                n = 1;
            }
            else {
                n = 2;
            }
            this.notifyRealNameStatus(n);
        }
    }

    /**
     * Needs a non-empty s3, the key of the sign-pay callback. The code comes from s like in
     * handleOrderResult, so empty or unparsable gives -100. The callback is removed before being
     * called, so it fires at most once.
     */
    public void onSignPayResult(String s, final String s2, final String s3) {
        AppLog.info(XorDecoder.decode(new byte[] {}, 188), XorDecoder.decode(new byte[] {}, 248) + s + StringDecryptor.decrypt2(new byte[] {}, 151) + s2 + StringDecryptor.decrypt2(new byte[] {}, 157) + s3);
        if (!TextUtils.isEmpty(s3)) {
            int int1;
            try {
                int1 = -100;
                if (!TextUtils.isEmpty(s)) {
                    int1 = Integer.valueOf(s);
                }
            }
            catch (NumberFormatException ex) {
                AppLog.debug(StringDecryptor.decrypt2(new byte[] {}, 230), ex.toString());
                int1 = -100;
            }
            final SignPayResultCallback signPayResultCallback = (SignPayResultCallback) this.signPayCallbacks.remove(s3);
            if (signPayResultCallback != null) {
                signPayResultCallback.onSignPayResult(int1, s2);
            }
        }
    }

    /**
     * An empty or null list only logs an error. When not ready it logs and returns, and ready
     * without a manager throws. Otherwise the report task is posted and the items, cast to String,
     * are joined with a separator for the event, so ["a","b"] gives "a", separator, "b".
     */
    public void reportMissOrders(final List list, final boolean b) {
        if (list != null && !list.isEmpty()) {
            if (!this.missOrderReady) {
                AppLog.error(XorDecoder.decode(new byte[] {}, 60), XorDecoder.decode(new byte[] {}, 97));
                return;
            }
            if (this.missOrderManager == null) {
                throw new RuntimeException(XorDecoder.decode(new byte[] {}, 96));
            }
            this.postTask(new MissOrderReportTask(this, list));
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); ++i) {
                sb.append((String) list.get(i));
                if (i < list.size() - 1) {
                    sb.append(StringDecryptor.decrypt2(new byte[] {}, 37));
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                ReportHelper.reportEvent(this.appContext, StringDecryptor.decrypt2(new byte[] {}, 241), b ? XorDecoder.decode(new byte[] {}, 207) : StringDecryptor.decrypt2(new byte[] {}, 18), sb.toString());
            }
        }
        else {
            AppLog.error(XorDecoder.decode(new byte[] {}, 162), XorDecoder.decode(new byte[] {}, 187));
        }
    }

    /**
     * -1 means failure; any other n, with b, goes to the success method. The callback is cleared
     * either way, so it answers once.
     */
    public void onRealNameInfo(final boolean b, final int n) {
        if (this.realNameInfoCallback != null) {
            if (n == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            }
            else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(b, n);
            }
            this.realNameInfoCallback = null;
        }
    }

    /**
     * One-shot like the other result callbacks: it is called with all three values and then
     * cleared.
     */
    public void onCommunityResult(final boolean b, final String s, final String s2) {
        if (this.communityCallback != null) {
            this.communityCallback.onCommunityResult(b, s, s2);
            this.communityCallback = null;
        }
    }

    /**
     * Passes straight to PayLauncher; init2 must have created it.
     */
    public void onSecretaryCallback(final boolean b, final boolean b2, final int n) {
        this.secretaryManager.onJumpResult(b, b2, n);
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }
}
