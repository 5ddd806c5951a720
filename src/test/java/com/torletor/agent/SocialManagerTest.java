/*
 * Checks SocialManager's login, user-info and share paths against LocalSocialAgent, loaded as
 * agent type 1. setUp starts the ad bridge and the lifecycle service on the Robolectric
 * application and sets the device id to device42. If no agent of that type is registered yet, it
 * loads LocalSocialAgent through loadAgentClass. Answers come back on background threads, so
 * answer blocks on a latch until the callback fires and hands back the event it got.
 */
package com.torletor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.agentsdk.local.LocalSocialAgent;

import ads.bridge.AdBridge;
import app.bridge.EventData2;
import app.bridge.EventDataCallback;
import app.bridge.LifecycleServiceImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    /** The stand-in agent's type (SocialManager's default type). */
    private static final int TYPE = 1;

    /**
     * Taken from getInstance in each setUp; the null check on getAgent keeps the agent from being
     * loaded a second time when the same instance comes back.
     */
    private SocialManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdBridge.instance().init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        LifecycleServiceImpl service = new LifecycleServiceImpl();
        service.prepare();
        service.init(app);
        manager = SocialManager.getInstance();
        if (manager.getAgent(TYPE) == null) {
            // The agent manifests are listed under a hidden settings key and read by a hidden tag name, so the config
            // names no agent here: the test hands the agent's class name to the loader as init does for each name.
            Method load = SocialManager.class.getDeclaredMethod("loadAgentClass", String.class);
            load.setAccessible(true);
            load.invoke(manager, LocalSocialAgent.class.getName());
        }
    }

    @After
    public void tearDown() {
        // answerCancelled is static state on the agent class, so it is reset after every test;
        // otherwise the cancelled answer set in one test would reach the login of the next.
        LocalSocialAgent.answerCancelled(false);
    }

    /** What the callback handed to call is answered with (calls run on the background pool). */
    private static EventData2 answer(Consumer<EventDataCallback> call) throws Exception {
        // The callback runs on another thread; adding before countDown makes the event visible
        // here once await returns. A callback that never fires fails the assert after 5 s, and a
        // callback answered with null returns null.
        final List<EventData2> got = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        call.accept(event -> {
            got.add(event);
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return got.get(0);
    }

    /**
     * The event writes its extras into the map handed to setExtras, so each call gives a new map
     * to read openid or nickname from.
     */
    private static HashMap<String, String> extras(EventData2 event) {
        HashMap<String, String> extras = new HashMap<>();
        event.setExtras(extras);
        return extras;
    }

    @Test
    public void signInGivesTheLocalAccountAndUserInfoCarriesIt() throws Exception {
        EventData2 login = answer(cb -> manager.login(TYPE, cb));

        assertEquals(LocalSocialAgent.CODE_OK, login.getCode());
        // The local account id is local_ followed by the device id set in setUp: device42 gives
        // local_device42.
        assertEquals("local_device42", extras(login).get("openid"));
        assertTrue(manager.isLogined(TYPE));
        assertEquals("local_device42", manager.getLoginResult(TYPE).get("openid"));

        HashMap<String, String> info = new HashMap<>();
        info.put("nickname", "Ann");
        manager.setUserInfo(TYPE, info);
        // The answer carries the nickname set just above together with the openid from the login,
        // and getUserInfo holds the same map afterwards.
        EventData2 user = answer(cb -> manager.updateUserInfo(TYPE, cb));

        assertEquals(LocalSocialAgent.CODE_OK, user.getCode());
        assertEquals("Ann", extras(user).get("nickname"));
        assertEquals("local_device42", extras(user).get("openid"));
        assertEquals(extras(user), manager.getUserInfo(TYPE));
    }

    @Test
    public void aCancelledSignInReachesTheCallbackAsCancelled() throws Exception {
        // From here on the agent answers every login as cancelled, until tearDown resets it.
        LocalSocialAgent.answerCancelled(true);

        EventData2 login = answer(cb -> manager.login(TYPE, cb));

        assertEquals(LocalSocialAgent.CODE_CANCELLED, login.getCode());
        assertFalse(extras(login).containsKey("openid"));
    }

    @Test
    public void aShareResultIsHandedToTheEnginesNativeCallback() throws Exception {
        // The share's result is handed on from a background thread, so its failure shows up only
        // as an uncaught UnsatisfiedLinkError. The default handler is swapped to catch it, and the
        // finally block puts the old handler back even when the wait fails.
        final List<Throwable> unlinked = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            if (error instanceof UnsatisfiedLinkError) {
                unlinked.add(error);
                done.countDown();
            }
        });
        try {
            // the agent type's key is a hidden string, "" here
            HashMap<String, String> info = new HashMap<>();
            info.put("", String.valueOf(TYPE));
            info.put("title", "Come play");
            manager.share(info);

            // the engine's library is not loaded here, so its callback fails as it is reached
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The error message names the native method that was reached, which shows the share result
        // got as far as SdkFacade.
        assertTrue(unlinked.get(0).getMessage().contains("SdkFacade.LrugLQ"));
    }

    @Test
    public void anUnknownAgentTypeAnswersNothing() throws Exception {
        // No agent is registered for type 99: each callback is answered with null, not left
        // unanswered, since answer would otherwise fail its 5 s wait.
        assertNull(answer(cb -> manager.login(99, cb)));
        assertNull(answer(cb -> manager.updateUserInfo(99, cb)));
        assertNull(manager.getLoginResult(99));
        assertFalse(manager.isSupportSocialAgent(99));
    }
}
