/*
 * Plain public static fields that any code may assign and read with no synchronization; every slot
 * starts null, so a caller must null-check before calling through it. Names do not always follow
 * types: SurveyManager holds a SizeInfo, questionHandler a ChannelPushInit and prefStore a
 * UnionHandler, and approveService's AdService is the app.sdk.base.common.ad.service one, not
 * app.dispatch.modules.api.AdService.
 */
package app.dispatch.hub;

import adsdk.core.common.support.events.listeners.AdExposureListener;
import adsdk.core.common.support.events.listeners.AdShowChecker;
import app.core.lib.common.dispatch.auth.AuthProvider;
import app.dispatch.hub.handler.AccountBridge;
import app.dispatch.hub.handler.AliYunUploadHandler;
import app.dispatch.hub.handler.AppInitializer;
import app.dispatch.hub.handler.ChannelAdManager;
import app.dispatch.hub.handler.ChannelPushInit;
import app.dispatch.hub.handler.EventReporter;
import app.dispatch.hub.handler.IntegralActivityHandler;
import app.dispatch.hub.handler.NewIntegralHandler;
import app.dispatch.hub.handler.NotificationHelper;
import app.dispatch.hub.handler.QbHandle;
import app.dispatch.hub.handler.RedPacketHandler;
import app.dispatch.hub.handler.SizeInfo;
import app.dispatch.hub.handler.UnionHandler;
import app.dispatch.hub.handler.VersionHandle;
import app.dispatch.hub.handler.WebGameLauncher;
import app.sdk.base.common.ad.service.AdService;

/**
 * The slots of the program's optional modules: a module that is present fills its slot, and each module is read
 * under one name. A slot left empty means the module is not in this build.
 */
public final class AdEventHub {

    /** Integral activity. */
    public static IntegralActivityHandler integralHandler;
    /** New integral: lost orders and their state. */
    public static NewIntegralHandler newIntegralHandler;
    /** Lost orders, third version. */
    public static ChannelAdManager channelAdManager;
    /** Survey. */
    public static SizeInfo SurveyManager;
    /** Questions. */
    public static ChannelPushInit questionHandler;
    /** Red packets. */
    public static RedPacketHandler redPacketHandler;
    public static WebGameLauncher webGameLauncher;
    /**
     * vivoPush, oppoPush and notificationHelper share the NotificationHelper type but are separate
     * slots, so each can be filled or left empty on its own.
     */
    public static NotificationHelper vivoPush;
    public static NotificationHelper oppoPush;
    /** Notification settings. */
    public static NotificationHelper notificationHelper;
    /** App launch list. */
    public static AppInitializer appInitializer;
    /**
     * Account-level module; it registers an ErrorListener to wait for the real-name answer.
     */
    public static AccountBridge accountBridge;
    public static VersionHandle versionHandle;
    public static QbHandle qbHandle;
    /** Real-name check. */
    public static AuthProvider authProvider;
    /** Approval dialog. */
    public static AdService approveService;
    /** Event reports. */
    public static EventReporter eventReporter;
    /** Ad exposure and show checks. */
    public static AdExposureListener exposureListener;
    /**
     * Filled independently of exposureListener, so one may be set while the other is null.
     */
    public static AdShowChecker showChecker;
    /** Union login. */
    public static UnionHandler prefStore;
    public static AliYunUploadHandler aliYunUploadHandler;

    /**
     * Private constructor: the class only holds static slots and is never instantiated.
     */
    private AdEventHub() {
    }
}
