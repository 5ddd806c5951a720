/*
 * Gathers, in one public array of Class objects, classes from across the app. These include
 * activities, views, the ad and analytics adapters, SdkFacade, EventReporter, one NativeBridge
 * variant and KeyValueStore. Each entry is a class literal, so every listed class is a
 * compile-time dependency: removing or renaming any of them breaks compilation here. Evaluating a
 * class literal does not run that class's static initializer, so building the array starts none of
 * these classes.
 */
package com.welnofen;

import com.common.config.ConfigHolder;
import com.dallavio.AgreementActivity;
import com.ccfish.RegisterActivity;
import com.quanerel.DeeplinkActivity;
import com.ixletro.CountdownCircleView;
import com.norrero.AppFileProvider;
import com.util.AppUtils;
import com.e.ads.AdNetworkAdapter;
import com.peldelin.analytics.TrackingPlugin;
import com.url.UrlActivity;
import com.dialog.DialogActivity;
import com.locator.ServiceRegistry;
import com.metrics.Analytics;
import com.app.overlay.MessageDialogActivity;
import com.app.startup.StartupLauncher;
import com.app.ui.RoundedImageView;
import com.titlebar.TitleBar;
import com.splash.SplashActivity;
import com.main.MainActivity;
import com.login.LoginActivity;
import com.channel3.ChannelActivity3;
import com.channel2.ChannelActivity2;
import com.market.channel.MarketChannel;
import com.pay.PayActivity;
import com.profile.ProfileActivity;
import com.media.MediaView;
import com.share.ShareActivity;
import com.meltavex.AdSplashActivity;
import com.app.analytics.StatisticsAdapter;
import com.app.init.AppInitializer;
import com.gate.AgreementGate;
import com.push.bridge.PushBridge;
import com.imageloader.ImageLoader;
import com.search.SearchActivity;
import com.list.ListActivity;
import com.notice.NoticeActivity;
import com.milevio.UmengStatsAdapter;
import com.contact.ContactActivity;
import com.fenroria.GameActivity;
import com.servicehub.ServiceHub;
import com.callback.CallbackCodes;
import com.modulehub.ModuleRegistry;
import com.view.help.HelpActivity;
import com.dorronex.NativeLogger;
import com.download.DownloadReceiver;
import com.helper.SettingsHelper;
import com.video.VideoActivity;
import com.store.shop.ShopActivity;
import com.order.OrderActivity;
import com.cart.CartActivity;
import com.feedback.FeedbackActivity;
import com.lanmezo.analytics.AnalyticsDispatcher;
import com.talmetec.EventReporter;
import com.wallet.WalletActivity;

/**
 * Holds no behaviour of its own. Its only member is the array, which is built again for each new
 * instance because it is an instance field initializer.
 */
public class ClassRegistry {

    /**
     * Public and not final, so any code holding an instance can read the array, replace it, or
     * overwrite its elements. Entries whose simple name clashes with another are written with full
     * package names, because Java allows only one single-type import per simple name. Examples are
     * the two WebViewActivity classes, the com.register RegisterActivity beside the imported one,
     * the com.app.services ServiceRegistry beside the imported one, and all three NativeBridge
     * classes. New entries that share a simple name must follow the same rule.
     */
    public Class[] clzz = new Class[] {

            com.app.settings.SettingsActivity.class,
            MarketChannel.class,
            AppInitializer.class,

            AdNetworkAdapter.class,
            TrackingPlugin.class,
            AnalyticsDispatcher.class,
            StatisticsAdapter.class,
            ShopActivity.class,
            com.torletor.agent.SocialManager.class,

            ConfigHolder.class,
            com.adkit.slot.AdSlot.class,
            HelpActivity.class,
            CountdownCircleView.class,
            MediaView.class,
            TitleBar.class,
            OrderActivity.class,
            ImageLoader.class,
            RoundedImageView.class,
            DeeplinkActivity.class,
            com.omega.WebViewActivity.class,
            com.galvalix.WebViewActivity.class,
            MessageDialogActivity.class,
            LoginActivity.class,
            UrlActivity.class,
            com.register.RegisterActivity.class,
            RegisterActivity.class,
            AgreementGate.class,
            AdSplashActivity.class,
            GameActivity.class,
            DialogActivity.class,
            ChannelActivity3.class,
            ChannelActivity2.class,
            AgreementActivity.class,
            AppFileProvider.class,
            DownloadReceiver.class,
            SettingsHelper.class,
            ModuleRegistry.class,
            NoticeActivity.class,
            StartupLauncher.class,
            PayActivity.class,
            CartActivity.class,
            SearchActivity.class,
            SplashActivity.class,
            ServiceRegistry.class,
            ProfileActivity.class,
            UmengStatsAdapter.class,
            com.app.services.ServiceRegistry.class,
            FeedbackActivity.class,
            ShareActivity.class,
            ServiceHub.class,
            MainActivity.class,
            Analytics.class,
            VideoActivity.class,
            com.sdk.SdkFacade.class,
            ListActivity.class,
            com.bridge.NativeBridge.class,
            com.bridge.TrackingBridge.class,
            com.sytalix.NativeBridge.class,
            ContactActivity.class,
            EventReporter.class,
            AppUtils.class,
            NativeLogger.class,
            WalletActivity.class,
            com.app.nativebridge.NativeBridge.class,
            CallbackCodes.class,
            app.common.utils.KeyValueStore.class,
            com.reyun.tracking.utils.az.class,
            PushBridge.class,
            com.eventhub.EventHub.class
    };
}
