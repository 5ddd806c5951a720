/*
 * Wires the app's modules into the Application's lifecycle. attachBaseContext opens the store and
 * starts AdBridge and the analytics hub. It then fills five static module lists and the real-name
 * hub slots, and calls the attach hook of the ad, analytics and pay lists. onCreate loads the
 * config, starts the vivo helper with az.kiln(), and then runs each module's create, ready and
 * init steps in list order. The static methods let the game activity forward its lifecycle, new
 * intents, activity results and the ads start to those lists; they do nothing until
 * attachBaseContext has filled the lists.
 */
package com.fenroria;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanmezo.analytics.AnalyticsDispatcher;
import com.reyun.tracking.utils.az;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.bridge.AdBridge;
import app.ad.common.core.service.listener.InitConfig;
import app.ad.common.core.service.listener.LifecycleListener;
import app.ad.init.SdkLifecycleDelegate;
import app.ad.lifecycle.AppLifecycleDelegate;
import app.ads.service.AdServiceImpl;
import app.analytics.LifecycleDispatcher;
import app.bridge.LifecycleServiceImpl;
import app.common.utils.KeyValueStore;
import app.dispatch.IntentHandler;
import app.dispatch.hub.AdEventHub;
import app.dispatch.lifecycle.LifecycleCallback;
import app.dispatch.modules.api.AdService;
import app.helper.vivo.VivoInitHelper;
import app.idcard.AppInitService;
import app.manifest.xml.SplashManager;
import app.ui.dialog.LifecycleDelegate;

/**
 * The program's Application: it opens the key-value store, lets AdBridge follow the app's activities, starts the
 * analytics hub, loads the app's config, starts the union account and pay SDK with the app id (VivoInitHelper), and
 * creates the modules marked @ServiceImpl: the real-name module goes into its hub slots (real name and account
 * level), the lifecycle modules get the Application's hooks here and the game screen's through {@link #onGameActivity},
 * the ads-notice module its start through {@link #onGameAdsStart}.
 */
public class GameApplication extends Application {

    /**
     * The lists are static so that the game activity's static forwarders reach the same instances
     * that received the Application's hooks.
     */
    private static final List<InitConfig> AD_MODULES = new ArrayList<>();
    private static final List<app.dispatch.lifecycle.LifecycleListener> ANALYTICS_MODULES = new ArrayList<>();
    private static final List<LifecycleCallback> SOCIAL_MODULES = new ArrayList<>();
    private static final List<IntentHandler> PAY_MODULES = new ArrayList<>();
    private static final List<AdService> ADS_NOTICE_MODULES = new ArrayList<>();

    /** The game screen's lifecycle steps that the modules are handed. */
    public enum Step {
        CREATE, RESUME, PAUSE, DESTROY
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        KeyValueStore.init(this);
        AdBridge.instance().init(this);
        AnalyticsDispatcher.getInstance().applicationAttachBaseContext(this, base);

        // Clearing before adding keeps a repeated attachBaseContext from registering each module
        // twice, since the static lists outlive any one call.
        AD_MODULES.clear();
        AD_MODULES.addAll(Arrays.asList(new SdkLifecycleDelegate(), new AppLifecycleDelegate()));
        ANALYTICS_MODULES.clear();
        ANALYTICS_MODULES.add(new LifecycleDispatcher());
        SOCIAL_MODULES.clear();
        SOCIAL_MODULES.add(new LifecycleServiceImpl());
        PAY_MODULES.clear();
        PAY_MODULES.add(new LifecycleDelegate());
        ADS_NOTICE_MODULES.clear();
        ADS_NOTICE_MODULES.add(new AdServiceImpl());
        // One AppInitService object fills both hub slots, so the auth provider and the account
        // bridge share its state.
        AppInitService realName = new AppInitService();
        AdEventHub.authProvider = realName;
        AdEventHub.accountBridge = realName;

        // Only the ad, analytics and pay lists get an attach hook. Social modules are first
        // touched in onCreate, and ads-notice modules only in onGameAdsStart.
        for (InitConfig module : AD_MODULES) {
            module.onApplicationAttach(this, base);
        }
        for (app.dispatch.lifecycle.LifecycleListener module : ANALYTICS_MODULES) {
            module.onApplicationAttached(this, base);
        }
        for (IntentHandler module : PAY_MODULES) {
            module.onApplicationAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsDispatcher.getInstance().applicationOnCreate(this);
        AnalyticsDispatcher.getInstance().init(this);
        SplashManager.getInstance().loadRemoteConfig(this);
        VivoInitHelper.getInstance().init(this, az.kiln());

        // Each ad module runs its create, ready and init calls back to back before the next module
        // starts, so SdkLifecycleDelegate is fully set up before AppLifecycleDelegate begins.
        for (InitConfig module : AD_MODULES) {
            module.onApplicationCreate(this);
            module.onSdkReady();
            module.init(this);
        }
        for (app.dispatch.lifecycle.LifecycleListener module : ANALYTICS_MODULES) {
            module.onApplicationCreated(this);
            module.onSdkPrepared();
            module.init(this);
        }
        // Social modules take no Application create hook; prepare followed by init is their whole
        // setup.
        for (LifecycleCallback module : SOCIAL_MODULES) {
            module.prepare();
            module.init(this);
        }
        for (IntentHandler module : PAY_MODULES) {
            module.onApplicationCreate(this);
            module.onPreInit();
            module.init(this);
        }
    }

    /** Hands a step of the game screen's lifecycle to each module. */
    public static void onGameActivity(Activity activity, Step step) {
        // DESTROY falls to the last branch. For ad modules it reaches only those that also
        // implement the ad LifecycleListener interface; the others ignore it.
        for (InitConfig module : AD_MODULES) {
            if (step == Step.CREATE) {
                module.onActivityCreate(activity);
            } else if (step == Step.RESUME) {
                module.onActivityResume(activity);
            } else if (step == Step.PAUSE) {
                module.onActivityPause(activity);
            } else if (module instanceof LifecycleListener) {
                ((LifecycleListener) module).onActivityDestroy(activity);
            }
        }
        // Analytics modules receive all four steps, with DESTROY handled in the final else.
        for (app.dispatch.lifecycle.LifecycleListener module : ANALYTICS_MODULES) {
            if (step == Step.CREATE) {
                module.onActivityCreated(activity);
            } else if (step == Step.RESUME) {
                module.onActivityResumed(activity);
            } else if (step == Step.PAUSE) {
                module.onActivityPaused(activity);
            } else {
                module.onActivityDestroyed(activity);
            }
        }
        // Social and pay modules are handed CREATE, RESUME and PAUSE only; a DESTROY step matches
        // no branch and is skipped for them.
        for (LifecycleCallback module : SOCIAL_MODULES) {
            if (step == Step.CREATE) {
                module.onActivityCreated(activity);
            } else if (step == Step.RESUME) {
                module.onActivityResumed(activity);
            } else if (step == Step.PAUSE) {
                module.onActivityPaused(activity);
            }
        }
        for (IntentHandler module : PAY_MODULES) {
            if (step == Step.CREATE) {
                module.onActivityCreate(activity);
            } else if (step == Step.RESUME) {
                module.onActivityResume(activity);
            } else if (step == Step.PAUSE) {
                module.onActivityPause(activity);
            }
        }
    }

    /** Tells the ads modules whether ads are on and starts them: SdkBridge does so when it starts the SDKs. */
    public static void onGameAdsStart(boolean adEnabled) {
        // Each ads-notice module is given the enabled flag before initAds runs, so its init
        // already sees the flag. Before attachBaseContext the list is empty and nothing happens.
        for (AdService module : ADS_NOTICE_MODULES) {
            module.setAdEnabled(adEnabled);
            module.initAds();
        }
    }

    /** Hands the game screen's new intent to the modules that take it. */
    public static void onGameNewIntent(Intent intent) {
        // Only pay modules take new intents and activity results; the other lists never see them.
        for (IntentHandler module : PAY_MODULES) {
            module.onActivityNewIntent(intent);
        }
    }

    /** Hands an activity result of the game screen to the modules that take it. */
    public static void onGameActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (IntentHandler module : PAY_MODULES) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
