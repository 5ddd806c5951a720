/*
 * Sends the SDK's requests at a local HttpServer that answers every path with 200 and "{}" and
 * counts what reaches it. A count of 0 shows that a request failed before connecting. Both request
 * jobs end on the same path: the callback gets 40216 and a ProtocolException is logged. The size
 * probe needs no network and gets its response fed to parseResponse directly.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import ad.sdk.vivo.init.SdkManager;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.manager.AdContextManager;
import com.vivo.mobilead.model.ApiUrls;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The SDK's requests to a server on this machine: the ad list (job 1) and a resource's preload (job 2); a bundle's size probe. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestsTest {

    /**
     * Static, so numbering goes on across the new instance JUnit makes for each test. Each test
     * gets its own /rN prefix.
     */
    private static final AtomicInteger IDS = new AtomicInteger();

    /**
     * Per instance, so each test starts counting at 0.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private final List<String> heard = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        // the SDK keeps the Application it first started with; the app holds INTERNET, as on a device
        shadowOf((Application) AdContextManager.getInstance().getContext()).grantPermissions(Manifest.permission.INTERNET);
        // Port 0 takes any free loopback port.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // "{}" is ASCII, so it is 2 bytes in any default charset.
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/r"
                + IDS.incrementAndGet();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The request failed in HttpURLConnection.setRequestMethod, whose method name is a hidden string. */
    private static boolean methodRefused() {
        // Matches any logged throwable of this type, not one tied to a particular request.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.throwable instanceof ProtocolException);
    }

    @Test
    public void adListRequestIsBuiltButNotSentAsItsMethodIsHidden() throws Exception {
        // the list's address is a hidden string and the code has no setting for it
        ApiUrls.AD_LIST_URL = base + "/list";
        HashMap<String, String> clickPoint = new HashMap<>();
        clickPoint.put("x", "10");
        AdListFetcher fetcher = new AdListFetcher("ad1", "token", 1, 0, 1, 720, 1280, null, clickPoint,
                new ListCallback() {
                    @Override
                    public void onSuccess(List<AdInfo> ads) {
                        heard.add("ads " + ads.size());
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        heard.add("failure " + code);
                    }
                }, 0, -1, "request1", "position1", 1, 1);

        // call answers null on this failure path and reports through the callback instead.
        assertNull(fetcher.call());

        // One callback only, the failure with 40216. onSuccess never ran.
        assertEquals(List.of("failure 40216"), heard);
        assertTrue(methodRefused());
        // No connection reached the server, so the failure came before sending.
        assertEquals(0, requests.get());
    }

    @Test
    public void preloadFetchesNothingAndTheCacheCannotStoreAsTheirNamesAreHidden() throws Exception {
        String url = base + "/icon.png";
        AdPreloadTask preload = new AdPreloadTask("plan", url, new AdCallback() {
            @Override
            public void onSuccess() {
                heard.add("loaded");
            }

            @Override
            public void onFailure(AdError error) {
                heard.add("failure " + error.getErrorCode());
            }
        });

        // call answers 1 even though the callback heard a failure.
        assertEquals(Integer.valueOf(1), preload.call());

        assertEquals(List.of("failure 40216"), heard);
        assertTrue(methodRefused());
        assertEquals(0, requests.get());
        // The failed fetch stored nothing for the URL.
        assertFalse(FileCache.getInstance().containsImage(url));
        // the disk cache closes what it writes through IoUtils, whose charset has a hidden name
        assertThrows(LinkageError.class,
                () -> FileCache.getInstance().putImage(url, new ByteArrayInputStream(new byte[]{1, 2, 3})));
    }

    @Test
    public void sizeProbeTakesTheBodysSizeFromItsHeaderThoughOnlyPartOfTheBodyHasArrived() {
        // 4 of the 10 bytes have arrived; the length header's name is a hidden string ("" here)
        SequenceInputStream body = new SequenceInputStream(new ByteArrayInputStream(new byte[4]),
                new ByteArrayInputStream(new byte[6]));

        // parseResponse is called directly with a prepared ResponseData, so no connection is
        // opened.
        SizeProbeRequest.SizeInfo size = new SizeProbeRequest(base + "/bundle.zip", null)
                .parseResponse(new ResponseData(body, Map.of("", "10")));

        // SequenceInputStream hands out at most 4 bytes on a first read, so a size counted from
        // the body would be 4. The answer 10 comes from the header.
        assertEquals(10, size.length);
    }
}
