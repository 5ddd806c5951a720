/*
 * Finds extension class names in JSON config files under an asset directory, then creates those
 * classes by reflection and drives their startup and lifecycle. applicationAttachBaseContext comes
 * first: it fills extensionNames through loadConfigs, then runs reInit, which creates each
 * AdModuleBase subclass, calls onPostInit and stores it in loadedExtensions. A later init call
 * walks the same names through initExts, which calls onPreInit on a stored module whose loaded
 * flag is unset. Activity and application callbacks go to every non-null registered listener, and
 * pay results go to at most one listener.
 */
package app.ad.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import ads.bridge.AdBridge;
import app.common.utils.AssetUtils;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.base.SingletonBase;
import app.settings.SettingsManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtensionManager extends SingletonBase {
    public static ExtensionManager getInstance() {
        return (ExtensionManager) SingletonBase.getInstance(ExtensionManager.class);
    }

    /**
     * Listeners are called in the order they were added; null entries may be added and are skipped
     * at dispatch.
     */
    private final ArrayList<LifeCycleListener> lifeCycleListeners = new ArrayList<>();
    private final ArrayList<String> extensionNames = new ArrayList<>();

    /**
     * These two flags make the loops in init and reInit run at most once per instance, even if
     * extensionNames is reloaded later.
     */
    private boolean initialized = false;
    private boolean reInitialized = false;

    private PayResultListener payResultListener = null;

    /**
     * Keyed by the class name taken from a config. Only AdModuleBase instances are stored; other
     * extension classes are started and then dropped.
     */
    private HashMap<String, AdModuleBase> loadedExtensions = new HashMap<>();

    public void loadConfigs(Context context) {
        // Cleared first so a repeated call replaces the list instead of appending to it. Because
        // the try wraps the whole loop, one unreadable or malformed config ends the scan and keeps
        // only the names gathered before it.
        extensionNames.clear();
        try {
            // The asset directory name comes from SettingsManager; a null result from list() skips
            // the scan.
            String dir = SettingsManager.getShared().readPlain(StringDecryptor.decrypt2(new byte[0], 190));
            String[] files = context.getAssets().list(dir);
            if (files != null) {
                if (files.length > 0) {
                    for (String fileName : files) {
                        if (fileName.endsWith(StringDecryptor.decrypt2(new byte[0], 27))) {
                            // Only files with the matching suffix are read, from the path made of
                            // dir, a separator and fileName; an empty file is ignored.
                            String configText = AssetUtils.readAssetText(dir + XorDecoder.decode(new byte[0], 170) + fileName, context);
                            if (!TextUtils.isEmpty(configText)) {
                                JSONObject config = new JSONObject(configText);
                                if (config.has(XorDecoder.decode(new byte[0], 202))) {
                                    // Two configs naming the same class add it twice; for an
                                    // AdModuleBase class the second pass finds it in
                                    // loadedExtensions and does not create it again.
                                    extensionNames.add(config.getString(XorDecoder.decode(new byte[0], 255)));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void activityOnCreate(Activity activity) {
        for (LifeCycleListener cycleListener : lifeCycleListeners) {
            if (cycleListener != null) {
                cycleListener.onCreate(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
        for (LifeCycleListener cycleListener : lifeCycleListeners) {
            if (cycleListener != null) {
                cycleListener.onPause(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (LifeCycleListener cycleListener : lifeCycleListeners) {
            if (cycleListener != null) {
                cycleListener.onResume(activity);
            }
        }
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        lifeCycleListeners.add(listener);
    }

    public void applicationAttachBaseContext(Application application) {
        // Configs are loaded and reInit runs before the listener loop, so listeners added during
        // reInit also receive attachBaseContext.
        loadConfigs(application);
        reInit();
        for (LifeCycleListener cycleListener : lifeCycleListeners) {
            if (cycleListener != null) {
                cycleListener.attachBaseContext(application);
            }
        }
    }
    public void applicationOnCreate(Application application) {
        for (LifeCycleListener cycleListener : lifeCycleListeners) {
            if (cycleListener != null) {
                cycleListener.onApplicationCreate(application);
            }
        }
    }

    public void init() {
        // The log text ends with the list's toString form, such as "[a.B, c.D]".
        String array = XorDecoder.decode(new byte[0], 5) + extensionNames.toString();
        AppLog.debug(StringDecryptor.decrypt2(new byte[0], 177), array);
        if (!initialized) {
            initialized = true;
            for (String extension : extensionNames) {
                initExts(extension);
            }
        }
    }

    public void initExts(String name) {
        String string = StringDecryptor.decrypt2(new byte[0], 55) + name;
        AppLog.debug(XorDecoder.decode(new byte[0], 65), string);
        ClassLoader classLoader = ExtensionManager.class.getClassLoader();
        try {
            // A name not yet stored is loaded and created; a stored name only gets a pending
            // onPreInit.
            if (!loadedExtensions.containsKey(name)) {
                Class<?> cls = classLoader.loadClass(name);
                // newInstance needs an accessible no-argument constructor; any failure here ends
                // up in the catch below and only that name is skipped.
                Object obj = cls.newInstance();
                if (obj != null) {
                    if (obj instanceof AdModuleBase) {
                        AppLog.info(XorDecoder.decode(new byte[0], 228), StringDecryptor.decrypt2(new byte[0], 122));
                        AdModuleBase moduleBase = (AdModuleBase) obj;
                        // The flag is set before onPreInit, so a later initExts call with the same
                        // name takes the stored branch and skips onPreInit.
                        moduleBase.loaded = true;
                        moduleBase.onPreInit(AdBridge.instance().getApplication());
                        loadedExtensions.put(name, moduleBase);
                        return;
                    }
                    // Other extension classes are started through a reflective method taking a Context
                    Method declaredMethod = cls.getDeclaredMethod(XorDecoder.decode(new byte[0], 249), Context.class);
                    // getDeclaredMethod throws NoSuchMethodException instead of returning null, so
                    // a class without that method goes to the catch.
                    if (declaredMethod != null) {
                        declaredMethod.invoke(obj, AdBridge.instance().getContext());
                    }
                }
            } else {
                AppLog.info(XorDecoder.decode(new byte[0], 86), StringDecryptor.decrypt2(new byte[0], 221) + name);
                AdModuleBase moduleBase = loadedExtensions.get(name);
                // A module stored by reInit has loaded unset, so this is where it receives
                // onPreInit; the flag is not set here.
                if (moduleBase != null && !moduleBase.loaded) {
                    AppLog.info(StringDecryptor.decrypt2(new byte[0], 67), XorDecoder.decode(new byte[0], 140));
                    moduleBase.onPreInit(AdBridge.instance().getApplication());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the one listener from setOnPayResult; with none set, the result is dropped.
     */
    public void onPayResult(int result, long money) {
        if (payResultListener != null) {
            payResultListener.onPayResult2(result, money);
        }
    }

    public void reInit() {
        // Unlike init, each name is handled inline here and failures are not logged.
        if (!reInitialized) {
            reInitialized = true;
            for (String extension : extensionNames) {
                ClassLoader classLoader = ExtensionManager.class.getClassLoader();
                try {
                    if (!loadedExtensions.containsKey(extension)) {
                        Class<?> cls = classLoader.loadClass(extension);
                        Object obj = cls.newInstance();
                        if (obj != null) {
                            if (obj instanceof AdModuleBase) {
                                AppLog.info(StringDecryptor.decrypt2(new byte[0], 22), StringDecryptor.decrypt2(new byte[0], 164));
                                AdModuleBase moduleBase = (AdModuleBase) obj;
                                // started is set before onPostInit, so the stored branch below
                                // will not call onPostInit on this module again.
                                moduleBase.started = true;
                                moduleBase.onPostInit(AdBridge.instance().getApplication());
                                loadedExtensions.put(extension, moduleBase);
                            } else {
                                // Classes that are not AdModuleBase are invoked but not stored, so
                                // a later initExts call for the same name loads and creates them
                                // again.
                                Method declaredMethod = cls.getDeclaredMethod(StringDecryptor.decrypt2(new byte[0], 72), Context.class);
                                if (declaredMethod != null) {
                                    declaredMethod.invoke(obj, AdBridge.instance().getContext());
                                }
                            }
                        }
                    } else {
                        AppLog.info(XorDecoder.decode(new byte[0], 251), XorDecoder.decode(new byte[0], 107) + extension);
                        AdModuleBase moduleBase = loadedExtensions.get(extension);
                        if (moduleBase != null && !moduleBase.started) {
                            AppLog.info(XorDecoder.decode(new byte[0], 197), StringDecryptor.decrypt2(new byte[0], 249));
                            moduleBase.onPostInit(AdBridge.instance().getApplication());
                        }
                        // Stops at the first extension that was already loaded
                        return;
                    }
                } catch (Exception e) {
                    // An extension that fails here is skipped silently
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setOnPayResult(PayResultListener listener) {
        this.payResultListener = listener;
    }

    /**
     * Callbacks mirror the Application and Activity events forwarded by the methods above.
     */
    public interface LifeCycleListener {
        public void attachBaseContext(Application application);
        public void onCreate(Activity activity);
        public void onResume(Activity activity);
        public void onPause(Activity activity);
        public void onApplicationCreate(Application application);
    }

    public interface PayResultListener {
        public void onPayResult2(int result, long money);
    }
}
