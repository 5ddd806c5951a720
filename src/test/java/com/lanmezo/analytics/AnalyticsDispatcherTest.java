/*
 * Tests AnalyticsDispatcher's fan-out. Listeners are registered through its private
 * instantiateListener. Events and payments are then sent through the dispatcher and checked in the
 * log lines the analytics SDK's entry points write under the MobclickAgent and UMGameAgent tags.
 * EventReporter and EventLogger reach the shared instance, and pay maps its source number into the
 * SDK's range.
 */
package com.lanmezo.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.app.analytics.StatisticsAdapter;
import com.talmetec.EventReporter;

import ads.bridge.AdBridge;
import ads.bridge.EventLogger;
import app.common.utils.KeyValueStore;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDispatcherTest {

    private Application app;

    @Before
    public void setUp() {
        // Both bridges need the Application before any listener is created.
        app = RuntimeEnvironment.getApplication();
        AdBridge.instance().init(app);
        KeyValueStore.init(app);
    }

    // The listener config is read by hidden tag names, so it names no class here: the test hands the dispatcher each
    // class name as its config reading does.
    private static void configNames(AnalyticsDispatcher dispatcher, String className) throws Exception {
        // This private method is reached by reflection. The unknown class name passed below raises
        // nothing, so the method absorbs a failed class lookup itself.
        Method load = AnalyticsDispatcher.class.getDeclaredMethod("instantiateListener", String.class, Context.class);
        load.setAccessible(true);
        load.invoke(dispatcher, className, RuntimeEnvironment.getApplication());
    }

    /** What reached the analytics SDK's event entry, in order. */
    private static List<String> sentEvents(String eventId) {
        // The prefix includes the trailing space, so an id only matches exactly and not as the
        // start of a longer id.
        return ShadowLog.getLogsForTag("MobclickAgent").stream()
                .map(log -> log.msg)
                .filter(msg -> msg.startsWith("onEventObject " + eventId + " "))
                .collect(Collectors.toList());
    }

    @Test
    public void anEventFansOutToEachListenerWithItsParams() throws Exception {
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher();
        // Registering the same adapter twice gives two listeners. The unknown name adds none,
        // which is why two lines are expected below.
        configNames(dispatcher, StatisticsAdapter.class.getName());
        configNames(dispatcher, StatisticsAdapter.class.getName());
        configNames(dispatcher, "no.such.Listener");

        // Each listener's log line carries the params as level=3.
        dispatcher.event(app, "level_up", new HashMap<>(Map.of("level", "3")));

        List<String> sent = sentEvents("level_up");
        assertEquals(2, sent.size());
        assertTrue(sent.get(0).contains("level=3"));
        assertTrue(sent.get(1).contains("level=3"));
    }

    @Test
    public void eventReporterAndEventLoggerReachTheDispatcher() throws Exception {
        // Registered on getInstance(), the instance that the static reporters send to.
        configNames(AnalyticsDispatcher.getInstance(), StatisticsAdapter.class.getName());

        EventReporter.reportEventWithParams("pay_done", Map.of("amount", 6));
        EventLogger.logEvent("ad_show", Map.of("slot", "banner"));

        assertTrue(sentEvents("pay_done").get(0).contains("amount=6"));
        assertTrue(sentEvents("ad_show").get(0).contains("slot=banner"));
    }

    @Test
    public void paySourcesAreMappedIntoTheSdkRangeAndOthersBecomeOne() throws Exception {
        AnalyticsDispatcher dispatcher = new AnalyticsDispatcher();
        configNames(dispatcher, StatisticsAdapter.class.getName());

        // Cleared so that only the four pay calls below leave UMGameAgent lines.
        ShadowLog.clear();
        // Example: source 5 is logged as 25, source 10 through the item-pay form as 70, and 30 and
        // 150 are outside the mapped set, so both become 1.
        dispatcher.pay(6.0, 60.0, 5);
        dispatcher.pay(6.0, "gem", 10, 0.6, 120);
        dispatcher.pay(6.0, 60.0, 30);
        dispatcher.pay(6.0, 60.0, 150);

        List<String> sources = ShadowLog.getLogsForTag("UMGameAgent").stream()
                .map(log -> log.msg.substring(log.msg.lastIndexOf("source=")))
                .collect(Collectors.toList());
        // Each pay call logs one line, so the order of the list matches the order of the calls.
        assertEquals(List.of("source=25", "source=70", "source=1", "source=1"), sources);
    }
}
