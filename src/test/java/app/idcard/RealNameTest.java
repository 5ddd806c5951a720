/*
 * Drives the real-name dialog end to end against a loopback HttpServer at /auth. The test fills
 * the name and id fields, clicks confirm, and checks both the request that was sent and how the
 * answer reaches the listeners registered through AppInitService. setUp initialises the store and
 * AdBridge, clears ReportClient's stored session, and points the lookup's url at the server. The
 * handler runs on the server thread and the test waits on two queues, so the assertions never race
 * the request.
 */
package app.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpServer;

import ads.bridge.AdBridge;
import app.common.utils.KeyValueStore;
import app.common.utils.StringCodec;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private Activity activity;
    private HttpServer server;
    /**
     * Raw query strings in arrival order. The server thread adds them and the test polls.
     */
    private final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
    /**
     * What the error listener received. Staying empty means the listeners are still waiting.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    /**
     * The handler reads status and reply when a request arrives, so each test sets them before
     * clicking confirm.
     */
    private int status;
    private String reply;

    @Before
    public void setUp() throws Exception {
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdBridge follows the first Application of the JVM; tell it of this test's activity as that one would
        AdBridge.instance().onActivityResumed(activity);
        // a stored answer of an earlier test would be handed at once to this test's listeners
        ReportClient.getInstance().session = null;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/auth", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // the real-name url is a setting of the config lookup; its key is a hidden string, "" here
        az.ODKwIPbTGfrkRgUfZb("", "http://127.0.0.1:" + server.getAddress().getPort() + "/auth?q=");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Dialog confirm(String name, String id) {
        // Runs pending main-looper work so the dialog opened by init or show is on screen before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.real_name_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.real_name_id)).setText(id);
        // Confirming is what sends the request, so the fields must be filled first.
        dialog.findViewById(R.id.real_name_confirm).performClick();
        return dialog;
    }

    @Test
    public void nameAndIdAreSentAndTheAnswerReachesTheWaitingListeners() throws Exception {
        status = 200;
        // nanoTime makes the reply unique, so an answer left over from another test cannot satisfy
        // the assertion.
        reply = "answer-" + System.nanoTime();
        // the module as the @ServiceImpl registry makes it; SdkBridge.openAuth calls its init
        AppInitService service = new AppInitService();
        service.setErrorListener(answers::add);

        service.init(activity);
        Dialog dialog = confirm("Li Lei", "110101199003070011");

        String query = queries.poll(10, TimeUnit.SECONDS);
        // After "q=" the query is StringCodec-encoded. Decoded, it ends with the name followed
        // directly by the id, with no separator.
        assertTrue(StringCodec.decode(query.substring("q=".length())).endsWith("Li Lei" + "110101199003070011"));
        assertEquals(reply, answers.poll(10, TimeUnit.SECONDS));
        // One confirm sent exactly one request.
        assertTrue(queries.isEmpty());
        // The dismissal is posted to the main looper, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedDialogStaysThroughBackAndAFailedRequestAndTheListenersWait() throws Exception {
        status = 500;
        reply = "";
        // The listener is registered without calling init. The 500 brings no answer, so answers
        // must stay empty.
        new AppInitService().setErrorListener(answers::add);
        // SdkBridge.setAuthForceClose, then SdkBridge.gameHolidays shows it on the activity on top
        NoticeDialog.getInstance().setForceClose(true);
        try {
            NoticeDialog.getInstance().show();
            Dialog dialog = confirm("Han Meimei", "110101199003070038");

            assertNotNull(queries.poll(10, TimeUnit.SECONDS));
            // One second passes without an answer, showing a failed request does not release the
            // waiting listeners.
            assertNull(answers.poll(1, TimeUnit.SECONDS));
            // With force close set, back must not dismiss the dialog, even after idling.
            dialog.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
        } finally {
            // Resets the singleton's flag so later tests in the same JVM get a dialog that can be
            // dismissed.
            NoticeDialog.getInstance().setForceClose(false);
        }
    }
}
