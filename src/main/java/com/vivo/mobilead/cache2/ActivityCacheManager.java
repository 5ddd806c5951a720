/*
 * Shows a one-off install tip for packages the app has queued, once a package broadcast arrives
 * for them, and tracks activity lifecycle state for that purpose. addCacheEntry queues a package
 * name and registerReceiver2 registers PackageChangeReceiver, both on one worker thread. Each
 * broadcast reaches onPackageChanged, which marks the entry ready and, if the app is in the
 * foreground and outside the time window, takes the first ready entry, removes it, and posts
 * showAppTip to the main thread. Lifecycle callbacks keep the latest resumed activity, the
 * activity name stack and the paused and foreground flags. registerReceiver2 and showAppTip do
 * nothing until an activity has resumed.
 */
package com.vivo.mobilead.cache2;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.util.InstallTipView;
import app.log.AppLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityCacheManager {

    // ---------- 单例 ----------
    private static final class SingletonHolder {
        /**
         * Holder idiom: the instance is built on the first getInstance call, and JVM class
         * initialisation ensures it is built once.
         */
        private static final ActivityCacheManager INSTANCE = new ActivityCacheManager();
    }

    public static ActivityCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PackageChangeReceiver receiver;

    /**
     * Acts as a registered flag: registration happens only while it is 0 and unregistration only
     * while it is above 0.
     */
    private AtomicInteger receiverRefCount = new AtomicInteger(0);

    public boolean isPaused() {
        return paused;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * Field initialisers run before this body, so workerThread already exists. start must come
     * before getLooper, which blocks until the looper is ready; every runnable posted to
     * workerHandler then runs serially on that thread.
     */
    private ActivityCacheManager() {
        // 初始化工作线程
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Registration is skipped when the feature is disabled or no activity has resumed yet, because
     * the context comes from the stored activity.
     */
    public void registerReceiver2() {

        // 如果已经关闭特性，不监听
        if (!enabled)
            return;

        if (activity == null)
            return;


        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The zero check keeps repeated calls from registering a second receiver.
                if (receiverRefCount.get() == 0) {
                    receiverRefCount.incrementAndGet();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(XorDecoder.decode(new byte[]{}, 79));
                    intentFilter.addDataScheme(XorDecoder.decode(new byte[]{}, 137));
                    receiver = new PackageChangeReceiver();
                    try {
                        // The overload taking an export flag is used from API 26 on; older
                        // versions use the two-argument form.
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // The application context is used so the registration does not depend
                            // on the activity's lifetime.
                            activity.getApplicationContext().registerReceiver(receiver, intentFilter, android.content.Context.RECEIVER_EXPORTED);
                        } else {
                            activity.getApplicationContext().registerReceiver(receiver, intentFilter);
                        }
                    } catch (Exception ex) {
                        AppLog.e(StringDecryptor.decrypt(new byte[]{}, 14), XorDecoder.decode(new byte[]{}, 112));
                    }

                }
            }
        });
    }

    /**
     * Runs on the calling thread rather than being posted; onPackageChanged calls it from the
     * worker thread once the cache is empty.
     */
    public void unregisterReceiver2() {
        if (activity == null)
            return;

        if (receiverRefCount.get() > 0) {

            // The count drops before unregistering, so even if unregisterReceiver throws, the
            // count is back at 0 and a later registerReceiver2 can register again.
            receiverRefCount.decrementAndGet();
            try {
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception ex) {
                AppLog.e(logTag, StringDecryptor.decrypt(new byte[]{}, 41));
            }

        }
    }

    // ---- 配置 ----
    private long windowMillis = 5 * 60 * 1000L; // 默认窗口 5 分钟，可通过 setWindowMillis 修改

    /**
     * Negative values are ignored. With 0, a broadcast is held back only when it arrives in the
     * same millisecond as the last tip.
     */
    public void setWindowMillis(long ms) {
        if (ms < 0)
            return;
        this.windowMillis = ms;
    }

    /**
     * Gates only addCacheEntry and registerReceiver2; onPackageChanged still handles entries that
     * are already cached.
     */
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 结构：packageName -> CacheEntry
     * 维持插入顺序
     */
    private LinkedHashMap<String, CacheEntry> cacheMap = new LinkedHashMap<>();

    // 上一次展示提示的时间（毫秒），用于窗口控制
    private long lastSwitchTime = 0L;
    /**
     * Called on every resume, and on pause only when the paused activity is the top one.
     */
    private ResumeListener listener;

    // 工作线程，用于维护缓存和注册广播
    private HandlerThread workerThread = new HandlerThread(XorDecoder.decode(new byte[]{}, 48));
    /**
     * Owns cacheMap and lastSwitchTime: the shown code reads and writes them only inside runnables
     * posted to this handler.
     */
    private Handler workerHandler;

    // 主线程 handler（用于 UI 调用 showAppTip）
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 最近一次 resume 的 activity
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    /**
     * 判断 activity 是否对应栈顶 activity名称
     */
    public boolean isTopActivity(Activity activity) {

        // With no names tracked, any activity counts as top. With names [Main, Detail], Detail is
        // top, so pausing Main returns false.
        if (activityNames.size() == 0) {
            return true;
        }

        if (activity != null && activity.getClass() != null) {

            if (!TextUtils.isEmpty(activity.getClass().getSimpleName())) {
                return activity.getClass().getSimpleName().equals(activityNames.get(activityNames.size() - 1));
            }
        }

        // Anonymous activity classes have an empty simple name and fall through to this true.
        return true;
    }


    /**
     * Returns the live list, so callers see, and can change, the same list the callbacks update.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    /**
     * 当前展示的弹窗提示
     */
    private InstallTipView currentHolder;

    /**
     * Cleared on every resume; set only when the top activity pauses.
     */
    private boolean paused = false;

    private static final String logTag = XorDecoder.decode(new byte[]{}, 33);

    /**
     * Written from the foreground listener and read on the worker thread in onPackageChanged.
     */
    private boolean inForeground;

    /**
     * Simple class names in creation order without duplicates, so two instances of one class share
     * an entry, and destroying either removes it.
     */
    private final LinkedList<String> activityNames = new LinkedList<>();

    public void setListener(ResumeListener listener) {
        this.listener = listener;
    }

    public interface ResumeListener {

        /**
         * 标记前台状态
         */
        void onResume();

        /**
         * 标记后台状态
         */
        void onPause();
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

            pushActivity(ActivityCacheManager.this, activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // 监听Activity页面跳转所需
            com.vivo.mobilead.manager.ActivityStateMonitor.getInstance().onActivityStarted(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {


            // The paused flag is cleared and the listener told before the activity is stored, so
            // onResume still sees the previous activity through getActivity.
            setPaused(ActivityCacheManager.this, false);
            if (listener != null) {
                listener.onResume();
            }

            setActivity(ActivityCacheManager.this, activity);

        }

        @Override
        public void onActivityPaused(Activity activity) {


            // A non-top activity pausing leaves the paused flag and the listener untouched.
            if (isTopActivity(activity)) {
                setPaused(ActivityCacheManager.this, true);

                if (listener != null) {
                    listener.onPause();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            com.vivo.mobilead.manager.ActivityStateMonitor.getInstance().onActivityStopped();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

            // Activity销毁了就直接销毁浮层
            if (currentHolder != null) {
                // Any activity being destroyed dismisses the tip, not only the activity that shows
                // it.
                currentHolder.dismiss();
                setCurrentHolder(ActivityCacheManager.this, null);
            }
            com.vivo.mobilead.download.DownloadNotifier.getInstance().onActivityDestroyed();
            forgetActivity(ActivityCacheManager.this, activity);
        }
    };

    private void pushActivityName(Activity activity) {
        if (activity != null && activity.getClass() != null) {

            if (!TextUtils.isEmpty(activity.getClass().getSimpleName())) {
                String s = activity.getClass().getSimpleName();
                // Skips a name already present, which keeps the list free of duplicates.
                if (!activityNames.contains(s)) {
                    activityNames.add(s);
                }
            }
        }
    }

    private void forgetActivityName(Activity activity) {
        if (activity != null && activity.getClass() != null) {
            if (!TextUtils.isEmpty(activity.getClass().getSimpleName())) {
                String s = activity.getClass().getSimpleName();
                // Because push skips duplicates, this removes the class's single entry, if any.
                activityNames.remove(s);
            }
        }
    }

    /**
     * 注册生命周期
     */
    public void registerLifecycle(Application app) {
        if (app == null)
            return;
        // 注册应用前后台的监控
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // 监听App前后台所需
        com.vivo.mobilead.manager.ActivityStateMonitor.getInstance().addForegroundListener(new com.vivo.mobilead.manager.ActivityStateMonitor.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                // The flag is set before the notifier calls, so they see the new state.
                setInForeground(ActivityCacheManager.this, foreground);

                if (foreground) {
                    com.vivo.mobilead.download.DownloadNotifier.getInstance().onForeground();
                    com.vivo.mobilead.download.DownloadNotifier.getInstance().refresh();
                } else {
                    com.vivo.mobilead.download.DownloadNotifier.getInstance().onBackground();
                }
            }
        });
    }

    /**
     * 收到包变化广播时调用
     */
    public void onPackageChanged(final String packageName) {
        // Posting to the worker thread orders this after any addCacheEntry posted earlier, so a
        // package added before the broadcast is found.
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                // Packages never added through addCacheEntry are ignored.
                final CacheEntry e = cacheMap.get(packageName);
                // 将缓存item置为可展示状态
                if (e == null)
                    return;
                // The entry stays ready even if no tip is shown below. Because the scan goes in
                // insertion order, a later broadcast for another package can then show this one
                // first.
                e.setReady(true);

                // 判定是否在窗口时间内
                boolean withinWindow =
                        (System.currentTimeMillis() - lastSwitchTime) <= windowMillis;

                // With a 5-minute window and a tip at t=0, a broadcast at 3 min gives 180000 <=
                // 300000 and returns with the entry left ready; at 6 min it goes on. The initial
                // lastSwitchTime of 0 makes the first check fall outside the window.
                if (!isInForeground() || withinWindow) {
                    return;
                }

                try {
                    // 1) 按插入顺序查找已准备好的条目（遍历副本，循环内会移除条目）
                    for (Map.Entry<String, CacheEntry> entry : new ArrayList<>(cacheMap.entrySet())) {

                        // The loop runs over a copy of the entries, so the removal inside it does
                        // not disturb the iteration.
                        CacheEntry value = entry.getValue();

                        // 跳过未准备好的
                        if (!value.isReady())
                            continue;

                        String keyPackage = entry.getKey();

                        // 2) 找到后立即从缓存中移除
                        removeCacheEntry(ActivityCacheManager.this, keyPackage);

                        // 超过10分钟之前加入的条目不提示
                        if (System.currentTimeMillis() - value.getAddTime() > 10 * 60 * 1000) {
                            // Stale entries are dropped without a tip and the scan moves to the
                            // next ready one; an entry added 11 min ago gives 660000 > 600000.
                            continue;
                        }

                        // 3) 更新展示时间
                        lastSwitchTime = System.currentTimeMillis();

                        // 4) 调用展示（showAppTip 会切到主线程执行）
                        showAppTip(keyPackage);
                        // At most one tip per broadcast.
                        break;
                    }

                } catch (Exception ex) {
                    String m = XorDecoder.decode(new byte[]{}, 116) + ex.getMessage();
                    AppLog.e(StringDecryptor.decrypt(new byte[]{}, 6), m);
                }

                // Not reached after the early returns above; once reached with nothing cached, the
                // receiver is dropped.
                if (cacheMap.size() == 0) {
                    unregisterReceiver2();
                }
            }
        });
    }

    /**
     * 根据packageName获取应用名称
     */

    private String queryAppLabel(String packageName) {
        // An empty label makes showAppTip skip the tip.
        if (activity == null)
            return "";
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        try {
            // Throws NameNotFoundException for a package that is not installed; the catch turns
            // that into an empty label.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                return packageManager.getApplicationLabel(appInfo).toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private void removeCacheEntry(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        cacheMap.remove(packageName);
    }

    /**
     * 展示应用提示弹框
     */
    public void showAppTip(String packageName) {
        if (activity == null)
            return;
        // The label lookup and the view work both run on the main thread.
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String label = queryAppLabel(packageName);
                    if (TextUtils.isEmpty(label)) {
                        return;
                    }

                    // Only one tip is kept: the previous one is dismissed before the new one is
                    // created.
                    if (currentHolder != null) {
                        currentHolder.dismiss();
                    }

                    // Uses the activity current when the runnable runs, which may differ from the
                    // one checked before posting.
                    currentHolder = new InstallTipView(getActivity());
                    currentHolder.show(packageName, label);

                } catch (Exception e) {

                    AppLog.e(XorDecoder.decode(new byte[]{}, 172), StringDecryptor.decrypt(new byte[]{}, 111));
                }
            }
        });
    }

    /**
     * 添加缓存项（packageName）：
     */
    public void addCacheEntry(final String packageName) {
        // The enabled check runs on the caller's thread before anything is posted.
        if (!enabled) {
            return;
        }
        // 在工作线程上执行修改缓存的操作（线程安全）
        workerHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }

                CacheEntry entry = cacheMap.get(packageName);
                // An existing entry is kept as is, so adding the same package again does not reset
                // its addTime or ready flag.
                if (entry == null) {
                    entry = new CacheEntry();
                    entry.setPackageName(packageName);
                    entry.setAddTime(System.currentTimeMillis());
                    entry.setReady(false);
                    cacheMap.put(packageName, entry);
                }

            }
        });
    }

    /**
     * These static helpers forward to private state, and each setter returns the value it stored.
     */
    private static void pushActivity(ActivityCacheManager instance, Activity activity) {
        instance.pushActivityName(activity);
    }

    private static void forgetActivity(ActivityCacheManager instance, Activity activity) {
        instance.forgetActivityName(activity);
    }

    private static void removeCacheEntry(ActivityCacheManager instance, String packageName) {
        instance.removeCacheEntry(packageName);
    }

    /**
     * Written from the lifecycle callbacks on the main thread and read from the worker thread.
     */
    private static Activity setActivity(ActivityCacheManager instance, Activity activity) {
        instance.activity = activity;
        return activity;
    }

    private static boolean setInForeground(ActivityCacheManager instance, boolean inForeground) {
        instance.inForeground = inForeground;
        return inForeground;
    }

    private static InstallTipView setCurrentHolder(ActivityCacheManager instance, InstallTipView holder) {
        instance.currentHolder = holder;
        return holder;
    }

    private static boolean setPaused(ActivityCacheManager instance, boolean paused) {
        instance.paused = paused;
        return paused;
    }
}
