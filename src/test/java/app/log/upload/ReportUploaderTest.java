/*
 * Checks ReportUploader.fetchConfigAsync against a loopback HttpServer at /config. The call
 * delivers a ConfigResult to its callback, and the test turns that into a blocking wait through a
 * one-slot queue. The handler records the raw query and replies with a JSON object carrying a
 * token. The test then checks that the part after "q=" decodes through StringCodec into a
 * non-empty JSON object, and that the result's token comes from the reply.
 */
package app.log.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpServer;

import app.common.utils.KeyValueStore;
import app.common.utils.StringCodec;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportUploaderTest {

    @Test
    public void aCdKeyIsRedeemedAndTheAnswerReachesItsCallback() throws Exception {
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        // A one-element array lets the handler lambda, which runs on the server thread, store the
        // query for the test to read. A captured local must be effectively final, so it cannot be
        // reassigned directly.
        String[] query = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            query[0] = exchange.getRequestURI().getRawQuery();
            byte[] reply = "{\"\":\"token-1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // the base url is a setting of the config lookup; its key is a hidden string, "" here
        az.ODKwIPbTGfrkRgUfZb("", "http://127.0.0.1:" + server.getAddress().getPort() + "/config?q=");
        // Capacity one is enough because the callback adds a single result. poll then waits up to
        // 10 seconds for it.
        BlockingQueue<ReportUploader.ConfigResult> answers = new ArrayBlockingQueue<>(1);
        ReportUploader.ConfigResult result;
        try {
            ReportUploader.fetchConfigAsync("cd-key-1", answers::add);
            result = answers.poll(10, TimeUnit.SECONDS);
        } finally {
            // Stopped in finally so a failed or timed-out wait does not leave the port bound.
            server.stop(0);
        }

        assertNotNull(query[0]);
        JSONObject sent = new JSONObject(StringCodec.decode(query[0].substring("q=".length())));
        assertTrue(sent.length() > 0);
        // If nothing arrived within 10 seconds, result is null and this line throws instead of
        // comparing.
        assertEquals("token-1", result.token);
    }
}
