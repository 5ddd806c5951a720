/*
 * Tests AdSplashActivity, the screen that shows one native ad. The ad's data is put into
 * NativeBridge under its id, then the screen is started with that id as an extra; it finds the
 * data and lays out the ad view, title, description and cover image. A local HTTP server serves a
 * small PNG as the cover, so the real image fetch runs. A countdown then swaps the ring for the
 * close button, and closing reports the ad's events in order. Without an id the screen finishes
 * and leaves the ad container empty.
 */
package com.meltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.banner.layout.NativeImageAdView;
import ad.floaticon.manager.AdHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.NativeBridge;
import ad.sdk.model.AdInfo;
import app.crypto.strings.XorDecoder;

/**
 * The native-ad screen, started as the native ad dispatcher starts it: with the ad's id (under a hidden key, "" here)
 * once the dispatcher holds the ad's data.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSplashActivityTest {

    private static HttpServer serveCover() throws Exception {
        // Any decodable PNG will do; 60x40 keeps the response body small.
        BufferedImage cover = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cover, "png", png);
        byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URL is built. Binding to loopback keeps the server local.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/cover.png", exchange -> {
            // Sending the length up front lets the client read exactly the PNG's bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void screenShowsTheAdAndItsRingThenCloseAfterTheCountdown() throws Exception {
        // host keeps the ad callbacks that host.events returns at the end of the test.
        AdHost host = new AdHost();
        AdItem item = host.nativeItem();
        AdInfo data = item.getNativeData();
        HttpServer server = serveCover();
        AdSplashActivity screen;
        ImageView cover;
        try {
            // The URL is set before putData, so the screen finds the local cover when it looks the
            // data up.
            data.setImageUrls(Collections.singletonList(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png"));
            // This must come before the screen starts, because the screen reads the data by id
            // during setup.
            NativeBridge.getInstance().putData(item.getId(), data);

            screen = Robolectric.buildActivity(AdSplashActivity.class, new Intent()
                    .putExtra(XorDecoder.decode(new byte[]{}, 215), item.getId())).setup().get();
            cover = (ImageView) screen.findViewById(R.id.hjw);
            // Polls up to 250 times at 20 ms each, about 5 s, running main-looper work each time
            // so the image load's result can reach the view.
            for (int i = 0; i < 250 && cover.getDrawable() == null; i++) {
                AdHost.idle();
                Thread.sleep(20L);
            }
        } finally {
            // Stopped in finally so that a failed setup still frees the port. The checks below
            // need only what has already loaded.
            server.stop(0);
        }

        LinearLayout ad = screen.findViewById(R.id.lfn);
        assertTrue(ad.getChildAt(0) instanceof NativeImageAdView);
        assertNotNull(AdHost.withText(screen.findViewById(R.id.qlz), data.getTitle()));
        assertNotNull(AdHost.withText(screen.findViewById(R.id.qlz), data.getDescription()));
        assertNotNull(cover.getDrawable());
        // hb4 is the countdown ring. It is shown while the close button eza stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.hb4).getVisibility());
        View close = screen.findViewById(R.id.eza);
        assertEquals(View.GONE, close.getVisibility());

        // 15 s of looper time runs the whole countdown.
        AdHost.idleFor(15000L);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hb4).getVisibility());
        close.performClick();

        assertTrue(screen.isFinishing());
        // The reward is reported after the close, last of the four events.
        assertEquals(Arrays.asList("loaded", "shown", "closed", "rewarded"), host.events(item));
    }

    @Test
    public void screenWithoutAnAdIdFinishes() {
        // Without the extra the id lookup finds nothing, and the screen finishes during setup.
        AdSplashActivity screen = Robolectric.buildActivity(AdSplashActivity.class).setup().get();

        assertTrue(screen.isFinishing());
        assertFalse(((LinearLayout) screen.findViewById(R.id.lfn)).getChildCount() > 0);
    }
}
