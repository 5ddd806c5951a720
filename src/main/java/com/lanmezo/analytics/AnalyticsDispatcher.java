/*
 * Fans out app lifecycle, account, purchase, level and custom events to a list of
 * AnalyticsListener implementations, and mirrors some of them to AnalyticsManager as key
 * behaviors. applicationAttachBaseContext must run first: it reads configured XML entries through
 * ConfigLoader, collects class names, creates the listeners by reflection and adds them to the
 * shared list. Until then every forwarding method loops over an empty list. init then runs each
 * listener's init once and fires startup events. reportKeyBehavior probes AnalyticsManager once
 * and caches the outcome in sdkState.
 */
package com.lanmezo.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.analytics.AnalyticsManager;
import app.dispatch.base.SingletonBase;
import app.common.utils.KeyValueStore;
import app.analytics.UsageTimer;
import app.common.utils.ConfigLoader;
import app.core.listener.AnalyticsListener;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 负责所有业务数据上报的类
 */
public class AnalyticsDispatcher extends SingletonBase {

    /**
     * 监听者列表
     */
    private final List<AnalyticsListener> listeners = new ArrayList<>();

    /**
     * 处理业务上报的SDK状态
     */
    private int sdkState = -1;

    /**
     * 是否执行过{@link #init(Context)}方法
     */
    private boolean initialized = false;

    /**
     * 加载所有配置的业务上报管理器
     */
    private void loadConfiguredListeners(Context context) {
        // Holds class names in first-seen order. Duplicates are removed only within one call, so
        // each further call of this method adds another set of listeners.
        List<String> classList = new ArrayList<>();

        // Both keys are produced by XorDecoder. The first names the config value to read, and the
        // second names the XML element that holds a listener class name.
        final String KEY_config = XorDecoder.decode(new byte[]{}, 0x55);
        final String KEY_name = XorDecoder.decode(new byte[]{}, 0x5f);

        try {
            String config = ConfigLoader.shared().readPlain(KEY_config);
            // listFiles turns the config value into a list of XML strings. A null or empty list
            // returns at once and no listener is added.
            List<String> infoList = ConfigLoader.listFiles(context, config);
            if (null == infoList || infoList.size() == 0) {
                return;
            }

            for (String ini_result : infoList) {
                // Each entry is parsed as its own XML document from its bytes in the platform
                // default charset.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new ByteArrayInputStream(ini_result.getBytes()));
                Element root = document.getDocumentElement();

                if (null != root) {
                    NodeList nameNodes = root.getElementsByTagName(KEY_name);
                    // Only the first matching element is used, and an entry without one is
                    // skipped.
                    Element nameNode = (Element) nameNodes.item(0);
                    if (nameNode == null) {
                        continue;
                    }
                    // 去掉重复的类名
                    String name = nameNode.getTextContent();
                    // For entries naming A, B and A in that order, classList ends as [A, B].
                    if (!classList.contains(name)) {
                        classList.add(name);
                    }
                }
            }
        } catch (IOException e) {
            // A parse or IO error in one entry ends the loop at that entry. Names gathered before
            // it are still instantiated below, because that loop lies outside the try.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        // Instantiation runs after parsing, so a class that fails to load cannot interrupt reading
        // the config.
        for (String className : classList) {
            instantiateListener(className, context);
        }
    }

    /**
     * 初始化监听者并添加到列表中
     */
    private void instantiateListener(String className, Context context) {
        if (null == className) {
            return;
        }

        ClassLoader classLoader = getClass().getClassLoader();

        try {
            Class<AnalyticsListener> iListener = AnalyticsListener.class;
            // Uses this class's own loader. A loaded class that does not implement
            // AnalyticsListener is dropped without notice.
            Class<?> cls = classLoader.loadClass(className);
            if (!iListener.isAssignableFrom(cls)) {
                return;
            }
            // newInstance needs an accessible no-argument constructor. Any failure is swallowed,
            // so that listener is just absent.
            AnalyticsListener listener = (AnalyticsListener) cls.newInstance();
            // List order follows config order, and every forwarding method calls listeners in this
            // order.
            listeners.add(listener);
        } catch (Exception ignored) {
        }

    }

    /**
     *  Instance helper method
     */
    public static AnalyticsDispatcher getInstance() {
        // Returns the shared instance that SingletonBase keeps for this class, cast to this type.
        return (AnalyticsDispatcher) SingletonBase.getInstance(AnalyticsDispatcher.class);
    }

    /**
     * 记录关键业务行为
     * @param event 行为标识
     * @param params 参数列表
     */
    public void reportKeyBehavior(String event, HashMap<String, String> params) {
        // sdkState holds -1 before the first probe, 0 once the probe has failed and 1 once
        // AnalyticsManager is reachable.
        if (sdkState == -1) {
            // State is set to 0 before the probe, so a failure leaves it at 0 and later calls
            // neither retry nor report.
            sdkState = 0;
            try {
                AnalyticsManager.getInstance();
                sdkState = 1;
            } catch (Throwable e) {
                // Catching Throwable also covers errors such as a class that cannot be found at
                // runtime.
                e.printStackTrace();
            }
        }

        if (sdkState == 1) {
            // params may be null, since several callers pass null.
            AnalyticsManager.getInstance().keyBehaviorEvent(event, params);
        }
    }

    /**
     * 业务上报方法调用
     * @param activity 当前页面
     * @param requestCode 请求代码
     * @param resultCode 结果代码
     * @param data Intent
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Like the other plain forwarders, this has no exception handling, so a listener that
        // throws stops the listeners after it.
        for (AnalyticsListener processor : listeners) {
            processor.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 业务上报方法调用
     * @param activity 当前页面
     */
    public void activityOnCreate(Activity activity) {
        for (AnalyticsListener processor : listeners) {
            processor.onCreate(activity);
        }
    }

    /**
     * 业务上报方法调用
     * @param activity 当前页面
     */
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsListener processor : listeners) {
            processor.onDestroy(activity);
        }
    }

    /**
     * 业务上报方法调用
     * @param activity 当前页面
     */
    public void activityOnPause(Activity activity) {
        for (AnalyticsListener processor : listeners) {
            processor.onPause(activity);
        }
    }

    /**
     * 业务上报方法调用
     * @param activity 当前页面
     */
    public void activityOnResume(Activity activity) {
        for (AnalyticsListener processor : listeners) {
            processor.onResume(activity);
        }
    }

    /**
     * 业务上报方法调用
     * @param application Application
     * @param base Context
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        // Listeners are loaded before forwarding, so the newly created ones receive this call.
        // They get the application, not base.
        loadConfiguredListeners(application);

        for (AnalyticsListener processor : listeners) {
            processor.applicationAttachBaseContext(application);
        }
    }

    /**
     * 业务上报方法调用
     * @param application Application
     */
    public void applicationOnCreate(Application application) {
        // Listeners receive onCreate only if applicationAttachBaseContext has loaded them before
        // this call.
        for (AnalyticsListener processor : listeners) {
            processor.applicationOnCreate(application);
        }
    }

    /**
     * 业务上报方法调用
     * @param coin 礼金币
     * @param coinType 礼金币类型
     */
    public void bonus(double coin, int coinType) {
        for (AnalyticsListener processor : listeners) {
            processor.bonus(coin, coinType);
        }
    }

    /**
     * 业务上报方法调用
     * @param item 道具标识
     * @param number 道具总数
     * @param price 道具单价
     * @param level 道具等级
     */
    public void bonus(String item, int number, double price, int level) {
        for (AnalyticsListener processor : listeners) {
            processor.bonus(item, number, price, level);
        }
    }

    /**
     * 业务上报方法调用
     * @param item 道具标识
     * @param number 道具总数
     * @param price 道具单价
     */
    public void buy(String item, int number, double price) {
        for (AnalyticsListener processor : listeners) {
            processor.buy(item, number, price);
        }
    }

    /**
     * 业务上报方法调用
     * @param context 当前页面
     * @param eventId 事件Id
     */
    public void event(Context context, String eventId) {
        // Ids that start with a decoded prefix get a timing map and go through the map overload.
        // All other ids go straight to listeners and are reported with null params.
        if (!TextUtils.isEmpty(eventId) && eventId.startsWith(StringDecryptor.decode(new byte[]{}, 0x16))) {
            HashMap<String, String> hashMap = new HashMap<>();

            int time = UsageTimer.shared().getElapsedSeconds();
            // The time is capped for one entry. For example, 55 seconds stores "40" plus a second
            // fixed entry, while 12 seconds stores "12" under a different key.
            if (time > 40) {
                hashMap.put(StringDecryptor.decode(new byte[]{}, 0x25), "40");
                hashMap.put(StringDecryptor.decode(new byte[]{}, 0x92), StringDecryptor.decode(new byte[]{}, 0x51));
            } else {
                hashMap.put(StringDecryptor.decode(new byte[]{}, 0xA), String.format(Locale.US, "%d", time));
            }

            // The uncapped seconds are always stored as well, for example "55".
            hashMap.put(XorDecoder.decode(new byte[]{}, 0xE6), String.format(Locale.US, "%d", time));
            // The map overload forwards to the listeners and to reportKeyBehavior, so this path
            // does not loop here.
            event(context, eventId, hashMap);
        } else {
            for (AnalyticsListener processor : listeners) {
                processor.event(context, eventId);
            }
            reportKeyBehavior(eventId, null);
        }
    }

    /**
     * 业务上报方法调用
     * @param context 当前页面
     * @param eventId 事件Id
     * @param eventLabel 事件标签
     */
    public void event(Context context, String eventId, String eventLabel) {
        // A null label falls back to the two-argument form, including its timing-prefix handling.
        if (eventLabel == null) {
            event(context, eventId);
        } else {
            for (AnalyticsListener processor : listeners) {
                processor.event(context, eventId, eventLabel);
            }
            HashMap<String, String> params = new HashMap<>(1);
            // The label is keyed by the event id itself. For example, id "lvl" with label "5"
            // gives the map {lvl=5}.
            params.put(eventId, eventLabel);
            reportKeyBehavior(eventId, params);
        }
    }

    /**
     * 业务上报方法调用
     * @param context 当前页面
     * @param eventId 事件Id
     * @param params 参数列表
     */
    public void event(Context context, String eventId, HashMap<String, String> params) {
        try {
            // Copying keeps the caller's map untouched. A null params makes the HashMap copy
            // constructor throw, and the catch below then skips all reporting.
            params = new HashMap<>(params);
            for (AnalyticsListener processor : listeners) {
                // Each listener gets its own copy, so changes one listener makes are not seen by
                // the next or by reportKeyBehavior.
                processor.event(context, eventId, new HashMap<>(params));
            }
            // A fresh copy goes to AnalyticsManager.
            params = new HashMap<>(params);
            reportKeyBehavior(eventId, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务上报方法调用
     * @param context 当前页面
     * @param eventId 事件Id
     * @param params 参数列表
     * @param duration 持续的时间
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int duration) {
        // The params map is passed as is to every listener and is not mirrored to
        // reportKeyBehavior.
        for (AnalyticsListener processor : listeners) {
            processor.eventValue(context, eventId, params, duration);
        }
    }

    /**
     * 记录关卡未成功的方法
     * @param levelId 关卡标识
     * @param cause 未成功的原因
     */
    public void failLevel(String levelId, String cause) {
        for (AnalyticsListener processor : listeners) {
            processor.failLevel(levelId, cause);
        }

        // The key behavior name is a decoded prefix followed by levelId.
        reportKeyBehavior(XorDecoder.decode(new byte[]{}, 0x8e) + levelId, null);
    }

    /**
     * 记录关卡成功通过的方法
     * @param levelId 关卡标识
     * @param param 成功信息
     */
    public void finishLevel(String levelId, String param) {
        for (AnalyticsListener processor : listeners) {
            processor.finishLevel(levelId, param);
        }
        // This uses its own decoded prefix, so finished and failed levels report under different
        // names.
        reportKeyBehavior(XorDecoder.decode(new byte[]{}, 0xb6) + levelId, null);
    }

    /**
     * 初始化
     * @param context 当前页面
     */
    public void init(Context context) {
        if (!initialized) {
            // The flag is set before listeners run, so a re-entrant call during listener init does
            // nothing.
            initialized = true;
            for (AnalyticsListener processor : listeners) {
                processor.init(context);
            }

            // The count defaults to 0 when absent. At 0, a 1 is stored under a key from XorDecoder
            // and an extra event fires. The read and write keys come from different decoders.
            int count = KeyValueStore.getInt(StringDecryptor.decode(new byte[]{}, 0x85), 0);
            if (count == 0) {
                KeyValueStore.putInt(XorDecoder.decode(new byte[]{}, 0x14), 1);
                event(context, XorDecoder.decode(new byte[]{}, 0xf6));
            }

            // This event fires on every first init of the process, after the conditional one.
            event(context, XorDecoder.decode(new byte[]{}, 0x42));
        }
    }

    /**
     * 业务上报方法调用
     * @param context 当前页面
     * @param eventId 事件Id
     * @param params 参数列表
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> params) {
        // A null map is replaced with a new one. A non-null caller map is filled in place.
        if (params == null) {
            params = new HashMap<>();
        }

        // Four values from az are added under decoded keys. The "" + concatenation turns
        // non-string results into text.
        String value = az.CurL();
        params.put(XorDecoder.decode(new byte[]{}, 0x68), value);

        value = "" + az.kHcA();
        params.put(XorDecoder.decode(new byte[]{}, 0x9E), value);

        value = "" + az.MUkWJcnNWmbryTHOjGy();
        params.put(StringDecryptor.decode(new byte[]{}, 0xA4), value);

        value = "" + az.pChbLjAfZmvATd();
        params.put(XorDecoder.decode(new byte[]{}, 0x2a), value);

        // Every listener shares this same map instance, and nothing is mirrored to
        // reportKeyBehavior.
        for (AnalyticsListener processor : listeners) {
            processor.event(context, eventId, params);
        }
    }

    /**
     * 业务上报方法调用
     * @param pageId 页面标识
     */
    public void onPageEnd(String pageId) {
        for (AnalyticsListener processor : listeners) {
            processor.onPageEnd(pageId);
        }
    }

    /**
     * 业务上报方法调用
     * @param pageId 页面标识
     */
    public void onPageStart(String pageId) {
        for (AnalyticsListener processor : listeners) {
            processor.onPageStart(pageId);
        }
    }

    /**
     * 业务上报方法调用
     * @param cash 现金
     * @param coin 虚拟币
     * @param coinType 虚拟币类型
     */
    public void pay(double cash, double coin, int coinType) {
        for (AnalyticsListener processor : listeners) {
            processor.pay(cash, coin, coinType);
        }
    }

    /**
     * 业务上报方法调用
     * @param cash 现金
     * @param item 道具标识
     * @param number 道具数量
     * @param price 道具单价
     * @param coinType 虚拟币类型
     */
    public void pay(double cash, String item, int number, double price, int coinType) {
        for (AnalyticsListener processor : listeners) {
            processor.pay(cash, item, number, price, coinType);
        }
    }

    /**
     * 业务上报方法调用
     * @param accountType 账户关联的平台
     */
    public void profileSignIn(String accountType) {
        for (AnalyticsListener processor : listeners) {
            processor.profileSignIn(accountType);
        }
    }

    /**
     * 业务上报方法调用
     * @param accountType 账户关联的平台
     * @param accountId 账户的唯一Id
     */
    public void profileSignIn(String accountType, String accountId) {
        for (AnalyticsListener processor : listeners) {
            processor.profileSignIn(accountType, accountId);
        }
    }

    /**
     * 业务上报方法调用
     */
    public void profileSignOff() {
        for (AnalyticsListener processor : listeners) {
            processor.profileSignOff();
        }
    }

    /**
     * 业务上报方法调用
     * @param accountId 账户id
     */
    public void setAccountId(String accountId) {
        for (AnalyticsListener processor : listeners) {
            processor.setAccountId(accountId);
        }
    }

    /**
     * 业务上报方法调用
     * @param context 当前页面
     * @param eventId 事件Id
     */
    public void setFirstLaunchEvent(Context context, List<String> eventId) {
        for (AnalyticsListener processor : listeners) {
            processor.setFirstLaunchEvent(context, eventId);
        }
    }

    /**
     * 业务上报方法调用
     * @param gl10 当前OpenGL的上下文对象
     */
    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsListener processor : listeners) {
            processor.setOpenGLContext(gl10);
        }
    }

    /**
     * 记录玩家升级信息
     *
     * @param level 下一等级
     */
    public void setPlayerLevel(int level) {
        for (AnalyticsListener processor : listeners) {
            processor.setPlayerLevel(level);
        }
        // The level number is appended to a decoded prefix, so level 7 reports as that prefix
        // followed by "7".
        reportKeyBehavior(XorDecoder.decode(new byte[]{}, 0xd1) + level, null);
    }

    /**
     * 记录关卡进入的信息
     *
     * @param level 关卡Id
     */
    public void startLevel(String level) {
        for (AnalyticsListener processor : listeners) {
            processor.startLevel(level);
        }
        // Level start uses its own decoded prefix plus the level id.
        reportKeyBehavior(XorDecoder.decode(new byte[]{}, 0x68) + level, null);
    }

    /**
     * 业务上报方法调用
     * @param param 通用参数集合
     */
    public void trackCommonParameter(Map<String, Object> param) {
        // The map is passed without copying, so listeners see and can change the caller's map.
        for (AnalyticsListener processor : listeners) {
            processor.trackCommonParameter(param);
        }
    }

    /**
     * 业务上报方法调用
     * @param param 自定义参数
     */
    public void trackCustomParameter(String param) {
        for (AnalyticsListener processor : listeners) {
            processor.trackCustomParameter(param);
        }
    }

    /**
     * 业务上报方法调用
     * @param item 道具标识
     * @param number 道具数量
     * @param price 道具单价
     */
    public void use(String item, int number, double price) {
        // Item use is only forwarded and has no key behavior mirror.
        for (AnalyticsListener processor : listeners) {
            processor.use(item, number, price);
        }
    }

}
