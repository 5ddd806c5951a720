/*
 * Keeps a registry of SocialAgent plugins and routes activity lifecycle events, login, share,
 * invite and user-info requests to the agent whose getType equals the requested number. The first
 * init call, made by activityOnCreate, reads agent class names from XML manifests, instantiates
 * each SocialAgent subclass and adds it to the registry once its own init completes; it also picks
 * a default agent type from a bundled asset. Most requests run on TaskScheduler and pass agent
 * results to SdkFacade static methods or to the caller's callback. A separate wxAppid value lets
 * callers register ResultCallbacks that wait until setWxAppid supplies it.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.agentsdk.base.SocialAgent;
import com.sdk.SdkFacade;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import app.bridge.ResultCallback;
import ads.bridge.AdBridge;
import app.settings.SettingsManager;
import app.common.utils.ConfigLoader;
import app.log.AppLog;
import app.common.utils.TaskScheduler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class SocialManager {
    /**
     * Static, so it is shared by every instance; loadPluginClasses clears and refills it and init
     * then reads it to load each class.
     */
    private static final List<String> classNames = new ArrayList<String>() {};
    /**
     * Created on the first getInstance call; every lookup in this class and in the task classes
     * goes through it.
     */
    private static SocialManager instance = null;
    /**
     * Created lazily by registerWxConfigCallback and null until then; a copy-on-write list lets
     * notifyWxConfigCallbacks remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ResultCallback> wxConfigCallbacks;
    /**
     * Volatile so a value written by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;
    /**
     * Filled only from each agent's init completion Runnable, so an agent becomes reachable
     * through getAgent only after its own init has called back.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Set before any loading in init, so later calls do nothing even if loading fails partway.
     */
    private boolean inited = false;
    /**
     * Stays 0 until init runs, then becomes 1 unless the bundled asset names one of the other
     * three values.
     */
    private int defaultType = 0;

    /**
     * Returns the live list rather than a copy; the anonymous init Runnable in loadAgentClass uses
     * it to register a finished agent.
     */
    public static List agentsOf(SocialManager manager) {
        return manager.agents;
    }

    /**
     * Calls each queued callback once with the current wxAppid and then drops it, so a callback is
     * never notified twice; with nothing queued it only logs a warning.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (SocialManager.class) {
            if (this.wxConfigCallbacks == null || this.wxConfigCallbacks.size() == 0) {
                AppLog.logWarn(StringDecryptor.decrypt(new byte[]{}, 254), StringDecryptor.decrypt(new byte[]{}, 245));
            } else {
                // The iterator walks a snapshot of the list, which is why removing the current
                // callback inside the loop is allowed.
                Iterator it = this.wxConfigCallbacks.iterator();
                while (it.hasNext()) {
                    ResultCallback callback = (ResultCallback) it.next();
                    callback.onResult(this.wxAppid);
                    this.wxConfigCallbacks.remove(callback);
                }
            }
        }
    }

    // Collects agent class names from the XML manifests listed under the configured key.
    private void loadPluginClasses(Context context) {
        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 202), XorDecoder.decode(new byte[]{}, 136));
        // A null context returns before the clear below, so names from an earlier run stay in
        // classNames.
        if (context == null) {
            return;
        }
        classNames.clear();
        try {
            try {
                // The settings value is the key passed to ConfigLoader.listFiles; each returned
                // string is treated as a whole XML document, not as a path.
                String pluginKey = SettingsManager.getShared().readPlain(XorDecoder.decode(new byte[]{}, 63));
                AppLog.log(XorDecoder.decode(new byte[]{}, 164), StringDecryptor.decrypt(new byte[]{}, 91) + pluginKey);
                List<String> agentManifestFiles = ConfigLoader.listFiles(context, pluginKey);
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 126) + agentManifestFiles);
                // No manifests means classNames stays empty and init loads no agents.
                if (agentManifestFiles == null || agentManifestFiles.size() == 0) {
                    AppLog.log(StringDecryptor.decrypt(new byte[]{}, 230), StringDecryptor.decrypt(new byte[]{}, 163));
                    return;
                }
                for (String manifestContent : agentManifestFiles) {
                    // The text is encoded with the platform default charset; only the first
                    // element matching the tag name counts, and its text content is taken as a
                    // fully qualified agent class name.
                    Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(manifestContent.getBytes())).getDocumentElement();
                    if (rootElement != null) {
                        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 166));
                        Element metaDataElement = (Element) rootElement.getElementsByTagName(StringDecryptor.decrypt(new byte[]{}, 85)).item(0);
                        if (metaDataElement != null) {
                            classNames.add(metaDataElement.getTextContent());
                            AppLog.log(XorDecoder.decode(new byte[]{}, 167), StringDecryptor.decrypt(new byte[]{}, 147) + metaDataElement.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            AppLog.log(XorDecoder.decode(new byte[]{}, 27), XorDecoder.decode(new byte[]{}, 164));
            throw th;
        }
        AppLog.log(XorDecoder.decode(new byte[]{}, 8), StringDecryptor.decrypt(new byte[]{}, 189));
    }

    /**
     * Loads the class with this class's own loader and creates it through its no-argument
     * constructor only when it is a SocialAgent subtype; other classes are skipped, and any
     * failure such as a missing class or constructor is swallowed without logging.
     */
    private void loadAgentClass(final String agentClassName) {
        String msg = StringDecryptor.decrypt(new byte[]{}, 252) + agentClassName;
        AppLog.log(XorDecoder.decode(new byte[]{}, 198), msg);
        if (agentClassName == null) {
            return;
        }
        Class<SocialAgent> agentBaseClass = SocialAgent.class;
        ClassLoader classLoader = getClass().getClassLoader();
        try {
            Class<?> agentClass = classLoader.loadClass(agentClassName);
            if (agentBaseClass.isAssignableFrom(agentClass)) {
                final SocialAgent agent = (SocialAgent) agentClass.newInstance();
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 111), XorDecoder.decode(new byte[]{}, 30));
                // The agent is registered only when its init invokes this Runnable; if it never
                // does, getAgent can never return that agent.
                agent.init(AdBridge.instance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        String initMsg = XorDecoder.decode(new byte[]{}, 10) + agentClassName;
                        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 33), initMsg);
                        SocialManager.agentsOf(SocialManager.this).add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Each lifecycle forwarder walks agents in the order their init callbacks registered them;
     * before init they find an empty list and do nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : this.agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * The only lifecycle forwarder that calls init, so the first onCreate loads the agents; an
     * agent whose init calls back after this loop does not receive this onCreate.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialAgent agent : this.agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : this.agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle bundle) {
        for (SocialAgent agent : this.agents) {
            agent.onSaveInstanceState(activity, bundle);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : this.agents) {
            agent.onStart(activity);
        }
    }

    /**
     * With no agent of userType registered nothing happens and no callback fires; otherwise the
     * result code and extras map go to SdkFacade.zhOlyE.
     */
    public void askPeopleForSomething(int voteType, String[] options, String title, String bottomTip, int userType) {
        SocialAgent agent = getInstance().getAgent(userType);
        if (agent != null) {
            agent.askPeopleForSomething(voteType, options, title, bottomTip, new EventDataCallback() {
                @Override
                public void onEventData(EventData2 event) {
                    HashMap<String, String> extra = new HashMap<>();
                    event.setExtras(extra);
                    SdkFacade.zhOlyE(event.getCode(), extra);
                }
            });
        }
    }

    /**
     * Linear scan that returns the first registered agent of that type, so with duplicate types
     * the one added first wins; returns null when none matches.
     */
    public SocialAgent getAgent(int agentType) {
        for (SocialAgent agent : this.agents) {
            if (agent.getType() == agentType) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init, defaultType is 0, so this returns an agent only if one reports type 0.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(this.defaultType);
    }

    /**
     * Returns a new map filled by setExtras from the agent's login data; null both when no agent
     * matches and when it has no login data, and the caller cannot tell these apart.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            EventData2 eData = agent.getLoginData();
            if (eData != null) {
                HashMap<String, String> extra = new HashMap<>();
                eData.setExtras(extra);
                return extra;
            }
            return null;
        }
        return null;
    }

    /**
     * Same shape as getLoginResult but reads the agent's user data.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            EventData2 eData = agent.getUserData();
            if (eData != null) {
                HashMap<String, String> extra = new HashMap<>();
                eData.setExtras(extra);
                return extra;
            }
            return null;
        }
        return null;
    }

    /**
     * Order matters: class names are collected first, then each class is loaded, then the default
     * type is resolved; the monitor on this instance makes the whole sequence run once.
     */
    public void init() {
        synchronized (this) {
            if (!this.inited) {
                this.inited = true;
                loadPluginClasses(AdBridge.instance().getContext());
                for (String className : classNames) {
                    loadAgentClass(className);
                }
                // Set before reading the asset so a missing asset, parse error, absent tag or
                // unrecognised value all leave the default at 1.
                this.defaultType = 1;
                // The default agent type is read from a bundled XML asset.
                try {
                    InputStream is = AdBridge.instance().getContext().getAssets().open(XorDecoder.decode(new byte[]{}, 248));
                    Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
                    if (rootElement != null) {
                        Element metaDataElement = (Element) rootElement.getElementsByTagName(XorDecoder.decode(new byte[]{}, 155)).item(0);
                        if (metaDataElement != null) {
                            String val = metaDataElement.getTextContent();
                            // Compared case-insensitively against four configured values mapping
                            // to types 1 through 4 in order; the first match wins, and no match
                            // keeps 1.
                            if (val.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 128))) {
                                this.defaultType = 1;
                            } else if (val.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 151))) {
                                this.defaultType = 2;
                            } else if (val.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 72))) {
                                this.defaultType = 3;
                            } else if (val.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 28))) {
                                this.defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs on TaskScheduler and needs a non-null map with a non-null value under the first key;
     * the agent type is parsed from the value under the second key, so a missing or non-numeric
     * value throws NumberFormatException inside the task, and the invite result is discarded.
     */
    public void invite(final HashMap<String, String> info) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (info != null && info.get(StringDecryptor.decrypt(new byte[]{}, 135)) != null) {
                    int agentType = Integer.parseInt(info.get(StringDecryptor.decrypt(new byte[]{}, 7)));
                    SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                    if (agent != null) {
                        agent.invite(info, new EventDataCallback() {
                            @Override
                            public void onEventData(EventData2 eData) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; false when the map is null, the key is missing or no agent
     * matches, while a bad type value throws NumberFormatException to the caller.
     */
    public Boolean inviteEnable(HashMap<String, String> info) {
        if (info != null && info.get(XorDecoder.decode(new byte[]{}, 227)) != null) {
            int agentType = Integer.parseInt(info.get(StringDecryptor.decrypt(new byte[]{}, 239)));
            SocialAgent agent = getInstance().getAgent(agentType);
            if (agent != null) {
                return agent.isInviteEnabled();
            }
            return false;
        }
        return false;
    }

    /**
     * False when no agent of that type is registered, which includes the time before init and
     * before the agent's init callback.
     */
    public boolean isInited(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * False for an unregistered type, so it cannot distinguish a logged-out agent from an absent
     * one.
     */
    public boolean isLogined(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * Reports the agent's own isSupported answer; an unregistered type counts as unsupported.
     */
    public boolean isSupportSocialAgent(int agentType) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isSupported();
        }
        return false;
    }

    /**
     * Does nothing when no agent of userType is registered.
     */
    public void launchMiniProgram(int userType, String userName, String path) {
        SocialAgent agent = getInstance().getAgent(userType);
        if (agent != null) {
            agent.launchMiniProgram(userName, path);
        }
    }

    /**
     * Only cmdType 3 is handled: getPackageInfo throws when the package is not installed, and that
     * or a failing startActivity sends control to the catch, which opens a second URI built from
     * preUrl instead of data; every other cmdType does nothing.
     */
    public void launchPage(int cmdType, String data, String preUrl) {
        if (cmdType == 3) {
            try {
                AdBridge.instance().getContext().getPackageManager().getPackageInfo(StringDecryptor.decrypt(new byte[]{}, 166), 0);
                Context context = AdBridge.instance().getContext();
                Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 110), Uri.parse(XorDecoder.decode(new byte[]{}, 190) + data));
                context.startActivity(intent);
            } catch (Exception e) {
                Context context2 = AdBridge.instance().getContext();
                Uri uri = Uri.parse(XorDecoder.decode(new byte[]{}, 101) + preUrl);
                Intent intent2 = new Intent(XorDecoder.decode(new byte[]{}, 164), uri);
                context2.startActivity(intent2);
            }
        }
    }

    /**
     * Queues a LoginTask; its result reaches SdkFacade through LoginCallback, and a missing agent
     * produces no result.
     */
    public void login(int agentType) {
        TaskScheduler.execute(new LoginTask(this, agentType));
    }

    /**
     * Queues a LoginWithTypeTask, which passes lType to the agent's loginByType.
     */
    public void login(int agentType, int lType) {
        TaskScheduler.execute(new LoginWithTypeTask(this, agentType, lType));
    }

    /**
     * Unlike login(int), a missing agent still calls back with null, so the callback must accept a
     * null event, and a null callback throws inside the task.
     */
    public void login(final int agentType, final EventDataCallback callback) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.login(callback);
                } else {
                    callback.onEventData(null);
                }
            }
        });
    }

    /**
     * Runs on TaskScheduler and does nothing when no agent of that type is registered.
     */
    public void logout(final int agentType) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Runs on TaskScheduler; a missing agent makes this a no-op.
     */
    public void openApplication(final int agentType) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always targets agent type 1 regardless of defaultType; a missing agent calls back with null.
     */
    public void openWxCustomer(final String corpId, final String customerUrl, final EventDataCallback callback) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(corpId, customerUrl, callback);
                } else {
                    callback.onEventData(null);
                }
            }
        });
    }

    /**
     * The queue is created even for a null callback; with a non-empty wxAppid the callback fires
     * at once on the caller's thread and is not stored, otherwise it waits for setWxAppid.
     * Example: A registered before setWxAppid("x") receives "x" when it is set and is removed,
     * while B registered afterwards is called immediately.
     */
    public void registerWxConfigCallback(ResultCallback callbackInfo) {
        if (this.wxConfigCallbacks == null) {
            this.wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callbackInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(this.wxAppid)) {
            callbackInfo.onResult(this.wxAppid);
        } else {
            this.wxConfigCallbacks.add(callbackInfo);
        }
    }

    public void setUserInfo(int agentType, HashMap<String, String> info) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setUserInfo(info);
        }
    }

    /**
     * Notifies queued callbacks even when appid is null or empty, so they receive that value and
     * are removed without waiting for a later non-empty one.
     */
    public void setWxAppid(String appid) {
        this.wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Runs on TaskScheduler with the same two-key checks as invite; a null result event is
     * ignored, otherwise the map gets "name" and a decimal "code" put after setExtras, replacing
     * any same-named entries, and goes to SdkFacade.LrugLQ.
     */
    public void share(final HashMap<String, String> info) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (info != null && info.get(StringDecryptor.decrypt(new byte[]{}, 251)) != null) {
                    int agentType = Integer.parseInt(info.get(XorDecoder.decode(new byte[]{}, 201)));
                    SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                    if (agent != null) {
                        agent.share(info, new EventDataCallback() {
                            @Override
                            public void onEventData(EventData2 eData) {
                                if (eData != null) {
                                    HashMap<String, String> result = new HashMap<>();
                                    eData.setExtras(result);
                                    result.put("name", eData.getName());
                                    result.put("code", String.valueOf(eData.getCode()));
                                    SdkFacade.LrugLQ(result);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A maxRetryCount of 0 makes UpdateUserInfoTask use the plain update call; any other value
     * goes to updateUserInfoWithRetry.
     */
    public void updateUserInfo(int agentType, int maxRetryCount) {
        TaskScheduler.execute(new UpdateUserInfoTask(this, agentType, maxRetryCount));
    }

    /**
     * Calls back with null when no agent matches, so the callback must handle a null event.
     */
    public void updateUserInfo(final int agentType, final EventDataCallback callback) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = SocialManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onEventData(null);
                }
            }
        });
    }
}
