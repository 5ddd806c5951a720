/*
 * Tests AnalyticsManager, the hub that forwards app events, payments and activity lifecycle calls
 * to analytics modules it loads by class name. The modules are RecordingBridge and its subclasses,
 * which append to one static list that setUp clears. Since the module names normally come from
 * packaged config, the tests write them into the hub's private list or call its private loader by
 * reflection. Two further tests cover the foreground time counted by UsageTimer across a pause and
 * a restart. They also cover the listener that hears only the events registered for monitoring.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.fenroria.GameApplication;

import ads.bridge.AdBridge;
import app.common.utils.KeyValueStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        // The ad bridge and key-value store are set up first, as the hub and UsageTimer are used
        // on top of them.
        app = RuntimeEnvironment.getApplication();
        AdBridge.instance().init(app);
        KeyValueStore.init(app);
        activity = Robolectric.buildActivity(Activity.class).get();
        // The recorded calls are static and shared by every test, so they start empty each time.
        RecordingBridge.calls.clear();
    }

    // The packaged module config is read by hidden tag names, so it names no class here: the test puts the class
    // names where the config reading puts them.
    @SuppressWarnings("unchecked")
    private static void configNames(String... classNames) throws Exception {
        // moduleClassNames is a private static list; its names are added to it, not replacing it.
        Field names = AnalyticsManager.class.getDeclaredField("moduleClassNames");
        names.setAccessible(true);
        ((List<String>) names.get(null)).addAll(Arrays.asList(classNames));
    }

    @Test
    public void hubKeepsTheReadyModulesItsConfigNamesAndForwardsEventsAndPayToThem() throws Exception {
        AnalyticsManager hub = new AnalyticsManager();
        // The hub is started in application order: attach, onCreate, the module names, then init,
        // which loads the named modules.
        hub.applicationAttachBaseContext(app, app);
        hub.applicationOnCreate(app);
        // The names are a ready module, one whose SDK reports not ready, and a class that does not
        // exist. NotReady records into the same list, so a single copy of each call shows the hub
        // kept only the first.
        configNames(RecordingBridge.class.getName(), RecordingBridge.NotReady.class.getName(), "no.such.Module");
        hub.init();

        // The event is passed as a HashMap, the type the hub's event takes.
        hub.event("level_up", new HashMap<>(Map.of("level", "3")));
        hub.pay(6.0, 60.0, 2);
        // The two pay overloads reach different module calls: three arguments give onAdRevenue and
        // five give onRevenue.
        hub.pay(6.0, "gem", 10, 0.6, 2);

        assertEquals(List.of("event level_up {level=3}", "adRevenue 6.0 60.0 2", "revenue 6.0 gem 10 0.6 2"),
                RecordingBridge.calls);
    }

    @Test
    public void theApplicationsAnalyticsModulePassesTheGameScreensLifecycleOn() throws Exception {
        // The Application created the analytics module and started the hub; the hub's module names are hidden config,
        // so the test loads the module that the config would name, as the hub's start does
        Method load = AnalyticsManager.class.getDeclaredMethod("loadModule", String.class);
        load.setAccessible(true);
        load.invoke(AnalyticsManager.getInstance(), RecordingBridge.class.getName());

        // GameApplication is fed one call per Step value, in declaration order, and each call must
        // reach the loaded module's matching lifecycle method.
        for (GameApplication.Step step : GameApplication.Step.values()) {
            GameApplication.onGameActivity(activity, step);
        }

        assertSame(app, AnalyticsManager.getInstance().getApplication());
        assertEquals(List.of("created", "resumed", "paused", "destroyed"), RecordingBridge.calls);
    }

    @Test
    public void foregroundSecondsAccumulateAndOutliveARestart() {
        AnalyticsManager hub = AnalyticsManager.getInstance();
        // The shared timer may already hold seconds from earlier tests, so only the increase is
        // checked.
        int before = UsageTimer.shared().getElapsedSeconds();

        hub.activityOnResume(activity);
        // Of 12 seconds on the clock, only the 5 between resume and pause are counted; the 7 after
        // the pause are not.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        hub.activityOnPause(activity);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(7));

        assertEquals(before + 5, UsageTimer.shared().getElapsedSeconds());
        // A new timer's init reads the saved total back, so after a restart it holds the same
        // saved seconds as the shared one.
        UsageTimer restarted = new UsageTimer();
        restarted.init();
        assertTrue(UsageTimer.shared().savedSeconds >= 5);
        assertEquals(UsageTimer.shared().savedSeconds, restarted.savedSeconds);
    }

    @Test
    public void aMonitoredEventReachesTheListenerAndOthersDoNot() {
        List<String> reported = new ArrayList<>();
        AnalyticsManager hub = AnalyticsManager.getInstance();
        // Only event names on this list reach the listener.
        hub.registerMonitorEvent(new ArrayList<>(List.of("ad_show", "level_up")));
        hub.setAppointEventListener((type, params) -> reported.add(type + " " + params));

        hub.event("level_up", new HashMap<>(Map.of("level", "3")));
        // shop_open is not on the list, so the listener never hears it.
        hub.event("shop_open", new HashMap<>());
        // Params passed as null reach the listener as an empty map, printed as {}.
        hub.event("ad_show", (HashMap<String, String>) null);

        assertEquals(List.of("level_up {level=3}", "ad_show {}"), reported);
    }
}
