/*
 * Checks how TrackManager decides that a menu's rules are met and what follows: the EventTracker
 * callback gets the menu title, a report goes to the configured url, and a menu load signals done.
 * setUp sets the active flag to 0 and registers callbacks that append to fired, so each test reads
 * the order of events from that list. validateChildMaps is driven by filling an item's child,
 * ancestor and path maps under its tag.
 */
package app.menu.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpServer;

import ads.bridge.AdBridge;
import app.analytics.AnalyticsManager;
import app.analytics.EventTracker;
import app.common.utils.KeyValueStore;
import app.common.utils.StringCodec;
import app.menu.model.Menu;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackManagerTest {

    /**
     * Menu titles from EventTracker and the literal "done" from the done callback both land here,
     * in the order they fire.
     */
    private final List<String> fired = new ArrayList<>();

    @Before
    public void setUp() {
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        // the active flag is written and read under hidden keys, one "" key here that other counters share too
        AnalyticsManager.getInstance().setActiveFlag(0);
        EventTracker.getInstance().registerCallback(fired::add);
        TrackManager.getInstance().setDoneCallback(() -> fired.add("done"));
    }

    /** A menu with one required item, joined as MenuManager.parseItems joins the items of a menu. */
    private static Menu menu(String title, int type) {
        // The item is its own sibling under tag t1, and its child and path maps start empty, so it
        // fails the rule check until something is added under t1.
        Menu.MenuItem item = new Menu.MenuItem();
        item.setTag("t1");
        item.setName("gift");
        ConcurrentHashMap<String, Menu.MenuItem> required = new ConcurrentHashMap<>();
        required.put("t1", item);
        item.setSiblings(required);
        item.setChildMap(new ConcurrentHashMap<>());
        item.setPathMap(new ConcurrentHashMap<>());
        Menu menu = new Menu();
        menu.setTitle(title);
        menu.setSortOrder(type);
        menu.setIndex(4);
        menu.setChildren(List.of(item));
        return menu;
    }

    // MenuManager cannot load a menu here: every key of the menu JSON is a hidden string, and so is trackEvent's
    // guard. The test meets the menu's rule as a rule check does and runs trackEvent's last step.
    @Test
    public void aMenuWhoseRulesAreMetFiresItsCallbackOnceAndReports() throws Exception {
        // Capacity 4 leaves room for the one report expected; add throws IllegalStateException if
        // the queue is ever full.
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        // Port 0 lets the system pick a free loopback port, read back below through getAddress for
        // the report url.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/menu", exchange -> {
            requests.add(exchange.getRequestURI().getRawQuery());
            byte[] reply = "{\"\":200}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // the report url is a setting of the config lookup; its key is a hidden string, "" here
        az.ODKwIPbTGfrkRgUfZb("", "http://127.0.0.1:" + server.getAddress().getPort() + "/menu?q=");
        TrackManager rules = TrackManager.getInstance();
        Menu menu = menu("daily-gift", 1);
        String request;
        try {
            // With no child under its own tag the item fails, so the menu does not validate yet.
            assertFalse(rules.validateChildMaps(menu));
            Menu.MenuItem item = menu.getChildren().get(0);
            // Adding the item as its own child under t1 meets its rule.
            item.addChild(item.getTag(), item);
            assertTrue(rules.validateChildMaps(menu));
            // Applying a non-empty result fires the title callback and sends the report; poll
            // waits up to 10 seconds for the request to reach the server.
            rules.applyMenuResult(false, menu);
            request = requests.poll(10, TimeUnit.SECONDS);
        } finally {
            server.stop(0);
        }

        assertEquals(List.of("daily-gift"), fired);
        // After firing, the same menu no longer validates, so a later rule check cannot fire it a
        // second time.
        assertFalse(rules.validateChildMaps(menu));
        // The query after "q=" is encoded with StringCodec; decoding it must reveal the menu
        // title.
        assertTrue(StringCodec.decode(request.substring("q=".length())).contains("daily-gift"));
    }

    @Test
    public void aChildThatFailsKeepsTheMenuIncompleteThoughALaterChildPasses() {
        TrackManager rules = TrackManager.getInstance();
        Menu.MenuItem first = menu("first", 1).getChildren().get(0);
        Menu.MenuItem second = menu("second", 1).getChildren().get(0);
        second.addChild(second.getTag(), second);
        Menu menu = menu("two-items", 1);
        menu.setChildren(List.of(first, second));
        // first has no child yet, so the menu fails even though second has one.
        assertFalse(rules.validateChildMaps(menu));

        first.addChild(first.getTag(), first);
        // Both items now have a child and an ancestor, but only second has a path entry, so the
        // menu must still fail: a later passing item does not make up for an earlier failing one.
        first.setAncestors(new ConcurrentHashMap<>(Map.of("t1", first)));
        second.setAncestors(new ConcurrentHashMap<>(Map.of("t1", second)));
        second.getPathMap().put("t1", second);
        assertFalse(rules.validateChildMaps(menu));

        first.getPathMap().put("t1", first);
        // With a path entry under t1 on both items, every child passes and so does the menu.
        assertTrue(rules.validateChildMaps(menu));
    }

    @Test
    public void nothingFiresWhileTheActiveFlagIsSetAndAnEmptyMenuLoadSignalsDone() {
        TrackManager rules = TrackManager.getInstance();
        // With the active flag at 1, applyMenuResult fires nothing, not even the done callback for
        // a null menu.
        AnalyticsManager.getInstance().setActiveFlag(1);
        rules.applyMenuResult(true, null);
        assertEquals(List.of(), fired);

        AnalyticsManager.getInstance().setActiveFlag(0);
        // With the flag back at 0, loading an empty menu array adds two entries, the last being
        // the done signal.
        MenuManager.getInstance().loadMenus(new JSONArray(), 1);
        assertEquals(2, fired.size());
        assertEquals("done", fired.get(1));
    }
}
