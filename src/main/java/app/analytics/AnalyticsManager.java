/*
 * Coordinates analytics modules that are named by class in configuration. On application create,
 * loadConfig parses each listed config entry as XML and collects class names from two tags into
 * two static lists; the delayed list is loaded right away, and init() loads the other list once. A
 * loaded class that extends AnalyticsBridge and reports ready joins moduleListeners, which then
 * receive every Activity callback, event and payment call, while an SdkInitializer class is only
 * initialized. applicationOnCreate must run before init, since loadModules reads the list that
 * loadConfig fills and the initialized flag blocks a second init.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bootstrap.StartupHook;

import app.common.utils.ConfigLoader;
import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.base.SingletonBase;
import app.manifest.xml.SplashManager;
import app.settings.SettingsManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// 统计管理器：协调各平台统计模块
public class AnalyticsManager extends SingletonBase {

    // 统计模块配置
    private static final List<String> moduleClassNames = new ArrayList<>();
    /**
     * Static, like moduleClassNames, so every instance shares the lists; these names are loaded
     * during applicationOnCreate rather than in init.
     */
    private static final List<String> delayedClassNames = new ArrayList<>();
    /**
     * Returned by getActiveFlag only when reading the configured value throws.
     */
    private int activeFlag;
    /**
     * Holds only bridges that were ready when loaded, in load order; every forwarding method walks
     * this list without locking.
     */
    private final List<AnalyticsBridge> moduleListeners;
    /**
     * Makes init run its loading steps once; later calls only log.
     */
    private boolean initialized;
    /**
     * Null until attach or create runs; while null, loadConfig leaves both lists empty and bridges
     * receive null in isReady.
     */
    private Application application;

    public AnalyticsManager() {
        activeFlag = 0;
        moduleListeners = new ArrayList<>();
        initialized = false;
        application = null;
    }

    // 加载所有统计模块
    private void loadModules() {
        for (String className : moduleClassNames) {
            loadModule(className);
        }
    }

    // 加载单个统计模块
    private boolean loadModule(String className) {
        // A null name is rejected before any reflection is tried.
        if (className == null) {
            return false;
        }
        AppLog.e(XorDecoder.decode(new byte[]{}, 231), className);
        try {
            Class<?> sdkBridgeClass = AnalyticsBridge.class;
            // A class that cannot be found throws here and is caught below, giving false.
            Class<?> moduleClass = Class.forName(className);
            // 如果是统计桥接类型，就绪时添加到监听列表
            if (sdkBridgeClass.isAssignableFrom(moduleClass)) {
                // newInstance needs an accessible no-argument constructor; a bridge that is not
                // ready is dropped, but the method still returns true.
                AnalyticsBridge bridge = (AnalyticsBridge) moduleClass.newInstance();
                if (bridge.isReady(application)) {
                    moduleListeners.add(bridge);
                }
                return true;
            }
            // 如果是SDK初始化器类型，调用初始化
            else if (SdkInitializer.class.isAssignableFrom(moduleClass)) {
                // The initializer is not kept after initSdk returns.
                SdkInitializer initializer = (SdkInitializer) moduleClass.newInstance();
                initializer.initSdk(application);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when loading fails or the class is neither kind of module.
        return false;
    }

    // 加载配置中的模块列表
    private void loadConfig() {
        // Both lists are cleared first, so each call rebuilds them rather than appending to the
        // previous run.
        moduleClassNames.clear();
        delayedClassNames.clear();
        if (application == null) {
            return;
        }
        try {
            // The setting read here is passed to ConfigLoader, which supplies the entries to
            // parse.
            String config = SettingsManager.getShared().readPlain(StringDecryptor.decrypt2(new byte[]{}, 118));
            try {
                AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 239), StringDecryptor.decrypt2(new byte[]{}, 225) + config);
                List<String> files = ConfigLoader.listFiles(application, config);
                try {
                    AppLog.d(XorDecoder.decode(new byte[]{}, 174), XorDecoder.decode(new byte[]{}, 206) + files.size());
                    int i = 0;
                    while (i < files.size()) {
                        String str = files.get(i);
                        // Each entry is parsed as XML text itself, turned into bytes with the
                        // platform default charset.
                        Document xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(str.getBytes()));
                        Element documentElement = xmlDocument.getDocumentElement();
                        if (documentElement != null) {
                            // Only the first element with this tag is used; files without it add
                            // nothing to this list.
                            Element classNameElement = (Element) documentElement.getElementsByTagName(StringDecryptor.decrypt2(new byte[]{}, 108)).item(0);
                            if (classNameElement != null) {
                                List<String> targetList = moduleClassNames;
                                String className = classNameElement.getTextContent();
                                // Names already present are skipped, so a class listed in two
                                // files loads once per list, though one name may sit in both
                                // lists.
                                if (!targetList.contains(className)) {
                                    targetList.add(classNameElement.getTextContent());
                                }
                            }
                            Element delayedClassName = (Element) documentElement.getElementsByTagName(XorDecoder.decode(new byte[]{}, 20)).item(0);
                            if (delayedClassName != null) {
                                List<String> targetList = delayedClassNames;
                                String className = delayedClassName.getTextContent();
                                if (!targetList.contains(className)) {
                                    targetList.add(delayedClassName.getTextContent());
                                }
                            }
                        }
                        i++;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    // 获取单例实例
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) SingletonBase.getInstance(AnalyticsManager.class);
    }

    // Activity 结果回调
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Listeners are called in the order their modules were loaded.
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    // Activity 创建
    public void activityOnCreate(Activity activity) {
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onActivityCreated(activity);
        }
        AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 214), XorDecoder.decode(new byte[]{}, 97));
        EventTracker.getInstance().onAppBackground();
    }

    // Activity 销毁
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onActivityDestroyed(activity);
        }
        EventTracker.getInstance().onActivityResumed(activity);
    }

    // Activity 暂停
    public void activityOnPause(Activity activity) {
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onActivityPaused(activity);
        }
        AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 130));
        EventTracker.getInstance().onAppStart();
    }

    // Activity 恢复
    public void activityOnResume(Activity activity) {
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onActivityResumed(activity);
        }
        AppLog.i(XorDecoder.decode(new byte[]{}, 75), StringDecryptor.decrypt2(new byte[]{}, 80));
        EventTracker.getInstance().onAppForeground();
    }

    // Application Attach
    public void applicationAttachBaseContext(Application application, Context context) {
        // Only stores the application; the config is not read until applicationOnCreate.
        this.application = application;
        AppLog.i(XorDecoder.decode(new byte[]{}, 97), StringDecryptor.decrypt2(new byte[]{}, 242));
    }

    // Application 创建
    public void applicationOnCreate(Application application) {
        this.application = application;
        // loadConfig must come first because the loop below reads the list it fills.
        loadConfig();
        for (String className : delayedClassNames) {
            loadModule(className);
        }
        AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 138), XorDecoder.decode(new byte[]{}, 52) + delayedClassNames.size() + XorDecoder.decode(new byte[]{}, 126) + moduleClassNames.size());
    }

    // 事件统计（字符串参数）
    public void event(String eventName, String data) {
        // This overload goes only to onPurchase and, unlike the map overload, reaches neither
        // EventTracker nor ReportManager.
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onPurchase(getApplication(), eventName, data);
        }
    }

    // 事件统计（Map参数）
    public void event(String eventName, HashMap<String, String> params) {
        // A null map becomes empty so the log line and the copies below always have a map.
        if (params == null) {
            params = new HashMap<>();
        }
        String logMsg = XorDecoder.decode(new byte[]{}, 213) + eventName + XorDecoder.decode(new byte[]{}, 219) + params.toString();
        AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 143), logMsg);
        // Each listener gets its own copy of newParams, so a listener that edits its map changes
        // nothing for the others, for keyBehaviorEvent or for the report.
        HashMap<String, String> newParams = new HashMap<>();
        try {
            if (params.size() > 0) {
                newParams.putAll(params);
            }
            // 通知所有监听器
            for (AnalyticsBridge listener : moduleListeners) {
                listener.onEvent(getApplication(), eventName, new HashMap<>(newParams));
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        keyBehaviorEvent(eventName, newParams);
        ReportManager.getInstance().report(eventName, newParams);
    }

    // 获取激活标志
    public int getActiveFlag() {
        // Prefers the splash config value, which is parsed and also pushed to EventTracker; if
        // that is empty the stored int is used with default 0. For example, a value "abc" throws
        // NumberFormatException and activeFlag is returned instead.
        try {
            String launchCount = SplashManager.getInstance().getConfigOrEmpty(XorDecoder.decode(new byte[]{}, 134));
            if (!TextUtils.isEmpty(launchCount)) {
                int count = Integer.parseInt(launchCount);
                EventTracker.getInstance().setLaunchCount(count);
                return count;
            } else {
                return KeyValueStore.getInt(XorDecoder.decode(new byte[]{}, 40), 0);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            String logMsg = XorDecoder.decode(new byte[]{}, 6) + ex;
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 80), logMsg);
            return activeFlag;
        }
    }

    // 获取Application实例
    public Application getApplication() {
        return application;
    }

    // 初始化统计管理器
    public void init() {
        AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 4), StringDecryptor.decrypt2(new byte[]{}, 208));
        // The log line comes before this check, so repeated calls still log.
        if (initialized) {
            return;
        }
        initialized = true;
        // 调用外部启动钩子
        StartupHook.run();
        // 加载所有模块并初始化事件跟踪器
        loadModules();
        // Runs after the modules are loaded.
        EventTracker.getInstance().init();
    }

    // 查询事件触发标志
    public boolean isQueryEventTrigger(String eventName) {
        return ReportManager.getInstance().getBoolean(eventName);
    }

    // 关键行为事件
    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        // Null parameters are replaced by an empty map before logging and forwarding.
        if (params == null) {
            params = new HashMap<>();
        }
        String logMsg = StringDecryptor.decrypt2(new byte[]{}, 186) + eventName + XorDecoder.decode(new byte[]{}, 74) + params;
        AppLog.i(StringDecryptor.decrypt2(new byte[]{}, 169), logMsg);
        EventTracker.getInstance().event(eventName, params);
    }

    // 付款统计（double, double, int）
    public void pay(double amount1, double amount2, int count) {
        // Forwarded to each listener as onAdRevenue with the arguments unchanged.
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onAdRevenue(amount1, amount2, count);
        }
    }

    // 付款统计（double, String, int, double, int）
    public void pay(double amount, String currency, int type, double bonus, int subType) {
        // Forwarded to each listener as onRevenue in the same argument order.
        for (AnalyticsBridge listener : moduleListeners) {
            listener.onRevenue(amount, currency, type, bonus, subType);
        }
    }

    // 查询广告类型显示计数
    public int queryAdTypeDisPlayCount(String eventName) {
        return ReportManager.getInstance().getIntCount(eventName);
    }

    // 查询广告类型显示计数（忽略外部广告）
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String eventName) {
        return ReportManager.getInstance().getIntValue(eventName);
    }

    // 查询事件触发新时间
    public long queryEventTriggerNewTime(String eventName) {
        return ReportManager.getInstance().getLongValue(eventName);
    }

    // 注册监控事件
    public void registerMonitorEvent(ArrayList<String> events) {
        ReportManager.getInstance().setPendingList(events);
    }

    // 设置激活标志
    public void setActiveFlag(int flag) {
        // The value is also sent to EventTracker, but getActiveFlag returns it only when reading
        // the config throws.
        activeFlag = flag;
        EventTracker.getInstance().setLaunchCount(activeFlag);
    }

    // 设置指定事件监听器
    public void setAppointEventListener(ReportManager.ReportListener listener) {
        ReportManager.getInstance().setListener(listener);
    }
}
