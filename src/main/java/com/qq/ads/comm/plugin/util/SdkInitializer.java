/*
 * Runs the plugin's startup sequence in a fixed order against GDTADManager's application context,
 * so that manager must already hold a context. Several steps are gated by integer settings from
 * getSM() with stated defaults. Id fetching and the background job go to executors, while the rest
 * run on the calling thread.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.background.BackgroundJob;
import com.qq.e.comm.plugin.component.init.ComponentInitializer;
import com.qq.e.comm.plugin.deviceid.DeviceIds;
import com.qq.e.comm.plugin.deviceid.provider.AllIdProvider;
import com.qq.e.comm.plugin.event.EventManager;
import com.qq.e.comm.plugin.kit.KitLoader;
import com.qq.e.comm.plugin.module.ModuleInitializer;
import com.qq.e.comm.plugin.startup.StartupManager;
import com.qq.e.comm.plugin.stats.StatsManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class SdkInitializer {

  public static void init() {
    System.currentTimeMillis();
    StartupManager.getInstance().start();
    Context aContext = GDTADManager.getInstance().getAppContext();
    DeviceIds.AAID.prefetch(aContext);
    registerLifecycleCallbacks(aContext);
    ForegroundMonitor.getInstance().attachContext(aContext);
    EnvironmentInitializer.init(aContext);
    com.qq.e.comm.plugin.util.D.b();
    com.qq.e.comm.plugin.util.D.a();
    // The IMEI value picks the sample before plugin state and stats are initialised.
    String imei = DeviceIds.IMEI.getProvider().getValue(aContext);
    SampleManager.getInstance().applySample(imei);
    PluginStateManager.getInstance().init();
    StatsManager.getInstance().init();
    AdInstallHelper.checkInstallPermission(aContext);
    PackageInstallReporter.loadInstallTimes(aContext);
    fetchAllId(aContext);
    reserved();
    runStartupTask(aContext);
    EventManager.getInstance().init();
    ModuleInitializer.init();
    CrashHandlerUtil.installCrashHandlerDelayed();
    ComponentInitializer.init(aContext);
    KitLoader.load();
    ApkManager.getInstance().init();

    // Runs only when the setting equals 1, with default 0. Any Throwable from the job is
    // swallowed, so a failure cannot reach init's caller.
    boolean downloadScheduleOpen = GDTADManager.getInstance().getSM().getInteger(StringDecryptor.decrypt2(new byte[]{}, 80), 0) == 1;
    if (downloadScheduleOpen) {
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            new BackgroundJob(aContext).prepare().execute();
          } catch (Throwable e) {
          }
        }
      });
    }
  }

  /**
   * Cache cleanup runs only in the main process, and asynchronously.
   */
  private static void runStartupTask(Context context) {
    if (ProcessUtil.isMainProcess(context)) {
      new CacheCleaner().clearCacheAsync();
    }
  }

  private static void reserved() {
  }

  /**
   * Requires privacy consent and a setting equal to 1, with default 1, so fetching proceeds when
   * the setting is absent. The fetch is submitted as a Runnable rather than run inline.
   */
  private static void fetchAllId(Context appContext) {
    if (GlobalSetting.isAgreePrivacyStrategy()) {
      int gdtallidConfigValue = GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 107), 1);
      if (gdtallidConfigValue == 1) {
        final Context finalAppContext = appContext;
        com.qq.e.comm.plugin.util.A.b.submit(new Runnable() {
          @Override
          public void run() {
            ((AllIdProvider) DeviceIds.ALLID.getProvider()).fetch(finalAppContext, false);
          }
        });
      }
    }
  }

  /**
   * Registers the tracker only when the setting is nonzero, with default 0, and the application
   * context is an Application. A null context skips registration.
   */
  private static void registerLifecycleCallbacks(Context context) {
    if (context == null) {
      return;
    }
    boolean gdtOpenLifecycleCallback = GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 169), 0) != 0;
    Context applicationContext = context.getApplicationContext();
    if (gdtOpenLifecycleCallback && (applicationContext instanceof Application)) {
      ((Application) applicationContext).registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
    }
  }

}
