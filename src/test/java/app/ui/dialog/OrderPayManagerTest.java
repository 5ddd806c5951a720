/*
 * Tests OrderPayManager's order flow by placing orders, driving the main looper and reading back
 * what reaches SdkManager's two callbacks. Each setUp initialises the ad bridge, the key-value
 * store and the manager, then registers an order listener that collects every result and an order
 * handler that collects every checked order. PayLauncher.answerPaid picks whether the launched
 * channel reports the order paid, and tearDown sets it back to unpaid. Paid orders are then
 * checked through ConfigManager, the unshipped-order JSON, consumeOrderLocked and setOrderStatus.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.adkit.slot.AdSlot;
import com.payment.PayLauncher;
import com.talletra.pay.PayChoiceSlot;

import ads.bridge.AdBridge;
import app.common.utils.KeyValueStore;
import app.sdk.pay.fee.FeeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderPayManagerTest {

    /**
     * Every result passed to onOrder, in arrival order, so tests read the first or the last
     * entries.
     */
    private final List<SdkConfig> results = new ArrayList<>();
    /**
     * Orders that setOrderStatus hands to the order handler, in call order.
     */
    private final List<SdkConfig> checked = new ArrayList<>();
    /**
     * The manager is a process-wide singleton, so paid orders from an earlier test can still be
     * listed, which is why the listing test counts from its starting length.
     */
    private final OrderPayManager orders = OrderPayManager.getInstance();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdBridge.instance().init(app);
        KeyValueStore.init(app);
        orders.init(app);
        SdkManager.getSdkManager().setOrderListener(new SdkManager.OrderListener() {
            @Override
            public void onOrder(SdkConfig config) {
                results.add(config);
            }

            @Override
            public void onChannelReady(AdSlot slot) {
            }
        });
        // The handler takes one SdkConfig, so the list's add method serves as it.
        SdkManager.getSdkManager().setOrderHandler(checked::add);
    }

    @After
    public void tearDown() {
        // Without this reset, a test that never calls answerPaid(true) would still take the paid
        // path after a test that did.
        PayLauncher.answerPaid(false);
    }

    private SdkConfig pay(String orderId) {
        // The values 2, 600 and 11 match the fee test: item 2 has level 600 and pay type 11 has
        // fees; results echo 2 as versionCode and 11 as mode.
        orders.orderPay(2, 600, 11, orderId, "");
        // The channel's answer is posted to the main looper, so it has to be drained before
        // results is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If no result arrived, the index is -1 and get throws, failing the test.
        return results.get(results.size() - 1);
    }

    /** The order list in the listing's JSON, whatever its (hidden) keys are. */
    private static JSONArray listed(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        // The iteration order of JSONObject keys is not defined, so this expects the listing to
        // hold one array.
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            Object value = object.get(keys.next());
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
        }
        throw new AssertionError("no order list in " + json);
    }

    @Test
    public void anOrderReachesItsChannelAndComesBackUnpaidOrPaidAndRecorded() {
        SdkConfig unpaid = pay("order-7");
        // An unpaid order comes back with error code 1, while a paid one comes back with 0.
        assertEquals(1, unpaid.getErrorCode());
        assertEquals("order-7", unpaid.getUsername());
        assertEquals(2, unpaid.getVersionCode());
        assertEquals(11, unpaid.getMode());

        PayLauncher.answerPaid(true);
        SdkConfig paid = pay("order-8");
        assertEquals(0, paid.getErrorCode());
        assertEquals("order-8", paid.getUsername());
        // The paid result's userId is the trade id, and ConfigManager keeps the recorded order
        // under it.
        SdkConfig recorded = ConfigManager.getInstance().getLegacyConfig(paid.getUserId());
        assertEquals("order-8", recorded.getUsername());
        assertEquals(2, recorded.getVersionCode());
        assertEquals(11, recorded.getMode());
    }

    @Test
    public void paidOrdersAreListedUntilConsumed() throws Exception {
        int before = listed(orders.getUnshippedOrderList()).length();
        PayLauncher.answerPaid(true);
        String tradeId = pay("order-9").getUserId();

        assertEquals(before + 1, listed(orders.getUnshippedOrderList()).length());
        // The first consume returns the order and removes it from the list, and a second consume
        // of the same id returns "".
        assertFalse(orders.consumeOrderLocked(tradeId).isEmpty());
        assertEquals(before, listed(orders.getUnshippedOrderList()).length());
        assertEquals("", orders.consumeOrderLocked(tradeId));
    }

    @Test
    public void aCheckedOrderGoesToTheOrderHandlerStoredOrNot() {
        PayLauncher.answerPaid(true);
        String tradeId = pay("order-10").getUserId();

        // A known trade gets back its stored order, while an unknown one gets a new config that
        // carries only the id and the status.
        orders.setOrderStatus(tradeId, 0);
        orders.setOrderStatus("unknown-trade", 1);

        assertEquals("order-10", checked.get(0).getUsername());
        assertEquals(0, checked.get(0).getErrorCode());
        assertEquals("unknown-trade", checked.get(1).getUserId());
        assertEquals(1, checked.get(1).getErrorCode());
    }

    @Test
    public void thePayChoiceReportsWhenItIsNotReadyAndAnUnknownPayTypeFindsNoChannel() {
        SdkConfig order = new SdkConfig();
        order.setUsername("order-11");
        // Shown with no host before it is ready, the slot reports -2 with mode 13.
        new PayChoiceSlot().showAd(null, order);
        // Pay type 99 has no fee list, as getFeeInfo(99) returning null shows, and its -2 result
        // arrives without draining the looper.
        orders.orderPay(2, 600, 99, "order-12", "");

        assertEquals(-2, results.get(0).getErrorCode());
        assertEquals(13, results.get(0).getMode());
        assertEquals("order-12", results.get(1).getUsername());
        assertEquals(-2, results.get(1).getErrorCode());
    }

    @Test
    public void theFeeListAnswersAnItemByIdAndAsJson() throws Exception {
        FeeInfo fees = orders.getDefaultFeeInfo();

        FeeInfo.FeeItem item = fees.findItemById(2);
        assertEquals(600, item.getLevel());
        assertEquals(2, new JSONObject(item.toJsonString()).getInt("id"));
        // An id that is not in the list gives null rather than throwing.
        assertNull(fees.findItemById(9));
        // The default list serialises to an array of two items.
        assertEquals(2, new JSONArray(fees.toJsonString()).length());
        assertNull(orders.getFeeInfo(99));
        assertTrue(orders.getFeeInfo(11).getSize() > 0);
    }
}
