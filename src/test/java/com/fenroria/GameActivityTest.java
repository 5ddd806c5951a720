/*
 * Drives GameActivity through the public methods the game calls and reads back what it sends to
 * the game from logcat. setUp initialises the bridge and store, clears the store, creates and
 * resumes the activity, reports it to AdBridge, runs 10 ms of the main looper and then clears the
 * log so only the test's own messages count. waitForMessage polls the log, advancing the looper
 * and sleeping so background tasks can move on. Tests that need network replies start a loopback
 * HttpServer with serve and stop it in a finally block.
 */
package com.fenroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.agentsdk.local.LocalSocialAgent;
import com.app.analytics.StatisticsAdapter;
import com.game.GameSdk;
import com.jh.kxxfk.jtxxl.vivo.R;
import com.lanmezo.analytics.AnalyticsDispatcher;
import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpServer;
import com.torletor.agent.SocialManager;

import ads.bridge.AdBridge;
import app.common.utils.KeyValueStore;
import app.idcard.ReportClient;
import app.sdk.bridge.SdkBridge;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game screen as the game uses it: its public methods are called as the game calls them, and what the Java side
 * sends back is read where the engine's player stand-in writes it (logcat, tag UnitySendMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdBridge.instance().init(app);
        KeyValueStore.init(app);
        // the store's keys are hidden strings that fall together: a value another part left would be read as the
        // splash's label type (README)
        KeyValueStore.clear();
        // setup runs create, start and resume, and that first resume is what initialises the SDKs.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        // AdBridge follows the first Application of the JVM; tell it of this game screen as that one would
        AdBridge.instance().onActivityResumed(game);
        idle(Duration.ofMillis(10));
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Destroying the activity closes out this test's screen before the next test builds its
        // own.
        controller.pause().stop().destroy();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** What the Java side sent to the game. */
    private static List<String> sentToGame() {
        // Only the message text of each entry is kept, in the order it was logged.
        return ShadowLog.getLogsForTag("UnitySendMessage").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String waitForMessage(String part) throws Exception {
        // Each round advances the looper 50 ms and sleeps 10 ms, so the wait lasts 200 rounds,
        // about 2 s of real time.
        for (int i = 0; i < 200; i++) {
            idle(Duration.ofMillis(50));
            for (String message : sentToGame()) {
                if (message.contains(part)) {
                    return message;
                }
            }
            Thread.sleep(10);
        }
        // The failure lists every message that was heard, to help diagnosis.
        throw new AssertionError("the game heard no message with " + part + ": " + sentToGame());
    }

    /** A server on this machine that answers each request on the path with the reply. */
    private static HttpServer serve(String path, String reply) throws Exception {
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            // The length is fixed before the body is written, and close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void theFirstResumeInitialisesTheSdksOnce() {
        assertTrue(SdkBridge.getInstance().isInit);
        assertNotNull(GameSdk.eventListener);

        // If a second resume ran the initialisation again, it would set the listener back, so a
        // null that stays null shows it ran only once.
        GameSdk.eventListener = null;
        controller.pause().resume();
        idle(Duration.ofMillis(10));

        assertEquals(null, GameSdk.eventListener);
    }

    // No ad position is tracked here (the positions come from the ad config, which comes from the game's server), so
    // the ad hub finds none for the tag: the game hears that the ad did not show.
    @Test
    public void openAdOnAPositionWithoutAnAdTellsTheGame() throws Exception {
        game.openAd("level_end", 0, 0, 0, 0);

        // The same first matching message is returned both times, so the two checks read one
        // message.
        assertTrue(waitForMessage("level_end").startsWith("."));
        assertTrue(waitForMessage("level_end").contains("false"));
    }

    @Test
    public void loginHandsTheGameTheAccountAndGetUserInfoItsInfo() throws Exception {
        // the sign-in agent reads the device id through the context it was started with, AdBridge's (the JVM's first)
        Settings.Secure.putString(AdBridge.instance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID,
                "device7");
        // The SocialManager singleton keeps agents across tests, so the class is loaded only the
        // first time.
        if (SocialManager.getInstance().getAgent(1) == null) {
            // The sign-in agents are named by hidden config: the test hands the local agent's class to the loader
            Method load = SocialManager.class.getDeclaredMethod("loadAgentClass", String.class);
            // loadAgentClass is private, so reflection has to open it first.
            load.setAccessible(true);
            load.invoke(SocialManager.getInstance(), LocalSocialAgent.class.getName());
        }

        // the login result's words are hidden strings: the signed-in account shows in the user info that follows
        game.login(1);
        // login and user info run as separate tasks on the background pool: ask for the info once the login is in
        for (int i = 0; i < 500; i++) {
            HashMap<String, String> account = SocialManager.getInstance().getLoginResult(1);
            // The expected openid is "local_" followed by the ANDROID_ID set above.
            if (account != null && "local_device7".equals(account.get("openid"))) {
                break;
            }
            Thread.sleep(10);
        }
        game.getUserInfo(1);
        assertTrue(waitForMessage("local_device7").contains("local_device7"));
    }

    @Test
    public void aCustomEventReachesTheAnalyticsHub() throws Exception {
        // The listeners are named by hidden config: the test hands the analytics listener's class to the loader
        Method load = AnalyticsDispatcher.class.getDeclaredMethod("instantiateListener", String.class, Context.class);
        load.setAccessible(true);
        // The game screen is passed as the listener's context.
        load.invoke(AnalyticsDispatcher.getInstance(), StatisticsAdapter.class.getName(), game);

        game.TJCustomEvent("boss_defeated");

        // The analytics library logs each event under this tag, with the event name after
        // onEventObject.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.startsWith("onEventObject boss_defeated")));
    }

    @Test
    public void theDeviceGettersAnswerForThisDevice() {
        // The getters read from this activity's resolver, so the id is set there.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device9");

        assertEquals("device9", game.getAndroidId());
        assertEquals(game.getPackageName(), game.getPkgName());
        assertEquals("1.0", game.getVerName());
    }

    @Test
    public void theRealNameAnswerReachesTheGameAsItsAccountLevel() throws Exception {
        // The server answers with the plain text that the game is expected to receive as the
        // level.
        HttpServer server = serve("/auth", "level-adult");
        try {
            // the real-name url is a setting of the config lookup; its key is a hidden string, "" here
            az.ODKwIPbTGfrkRgUfZb("", "http://127.0.0.1:" + server.getAddress().getPort() + "/auth?q=");
            // a stored answer of an earlier test would be handed at once
            ReportClient.getInstance().session = null;
            game.getAccountLevel();
            game.openAuth();
            // Draining the looper lets the real-name dialog show before the test reads it.
            idle(Duration.ofMillis(10));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.real_name_name)).setText("Li Lei");
            ((EditText) dialog.findViewById(R.id.real_name_id)).setText("110101199003070011");
            dialog.findViewById(R.id.real_name_confirm).performClick();

            // The server's text arrives as the last word of the message sent to the game.
            assertTrue(waitForMessage("level-adult").endsWith(" level-adult"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aCdKeyIsRedeemedAgainstALocalServerAndTheGameHearsIt() throws Exception {
        // The reply's token sits under the empty key, and it is the value the game should hear.
        HttpServer server = serve("/cdkey", "{\"\":\"gift-token-5\"}");
        try {
            // the redeem url is a setting of the config lookup; its key is a hidden string, "" here
            az.ODKwIPbTGfrkRgUfZb("", "http://127.0.0.1:" + server.getAddress().getPort() + "/cdkey?q=");
            game.useCDKey("GIFT-2024");
            assertTrue(waitForMessage("gift-token-5").contains("gift-token-5"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theNoticeConfigCallShowsTheNoticeDialog() throws Exception {
        // every key of a notice is a hidden string, "" here: one value serves as its title, text, id and kind
        HttpServer server = serve("/notices", new JSONObject().put("", new JSONObject().put("", new JSONArray()
                .put(new JSONObject().put("", "0001003")))).toString());
        Dialog notice = null;
        try {
            // The notice URL is set first, because getLoginNoticeConfig fetches from it.
            game.getMailConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/notices");
            game.getLoginNoticeConfig();
            // Each round advances the looper 200 ms and sleeps 20 ms, for up to 100 rounds.
            for (int i = 0; i < 100 && notice == null; i++) {
                idle(Duration.ofMillis(200));
                Thread.sleep(20);
                Dialog latest = ShadowDialog.getLatestDialog();
                // Only a showing dialog that has the notice view counts, so other dialogs are
                // skipped.
                if (latest != null && latest.isShowing() && latest.findViewById(R.id.zcn) != null) {
                    notice = latest;
                }
            }
        } finally {
            server.stop(0);
        }

        assertNotNull(notice);
        assertEquals("0001003", ((TextView) notice.findViewById(R.id.zcn)).getText().toString());
        // Something was sent to the game as well as the notice being shown.
        assertFalse(sentToGame().isEmpty());
    }
}
