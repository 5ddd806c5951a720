/*
 * Starts the JDK HttpServer on an ephemeral loopback port and checks that HttpClient.post3 sends
 * the byte array unchanged as the request body and returns the response. It then checks that
 * posting to the stopped server yields null rather than an exception. try-with-resources closes
 * the Response, so its connection is released before the server stops.
 */
package app.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void postSendsTheBodyAndAnUnreachableServerGivesNoResponse() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(received);
            }
            // Status 204 with length -1 sends no body, so the client has nothing to read.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        // Bytes with negative values check that the body goes out byte for byte, with no text
        // conversion.
        byte[] body = {31, -117, 8, 0, 5};
        try (Response response = HttpClient.getInstance().post3(url, body)) {
            assertEquals(204, response.code());
        } finally {
            server.stop(0);
        }
        assertArrayEquals(body, received.toByteArray());

        // The server was stopped in finally, so this post cannot connect, and post3 returns null
        // instead of throwing.
        assertNull(HttpClient.getInstance().post3(url, body));
    }
}
