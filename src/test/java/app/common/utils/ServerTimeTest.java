/*
 * Runs a one-shot NTP responder on loopback port 123 in a background thread. It checks that
 * ServerTimeSync adopts the responder's clock, which runs one hour ahead, and that NtpClient
 * refuses a reply with stratum 0. The responder builds its reply with NtpClient's own
 * writeTimestamp, so both sides use one timestamp format. tearDown closes the socket after each
 * test, which also ends a server thread still blocked in receive.
 */
package app.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeTest {

    /**
     * One hour in milliseconds, far larger than the 2000 ms tolerance, so an offset the sync
     * ignored could not pass.
     */
    private static final long HOUR = 3600_000L;

    private DatagramSocket socket;

    /** Answers one NTP query on 127.0.0.1:123 with a clock an hour ahead, from a server of the given stratum. */
    private void answerOnce(int stratum) throws Exception {
        // Kept in the field so tearDown can close it; that frees port 123 for the next test to
        // bind.
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 123));
        Thread server = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                socket.receive(query);
                NtpClient codec = new NtpClient();
                byte[] reply = new byte[48];
                reply[0] = 0x24; // version 4, server mode
                reply[1] = (byte) stratum;
                // Bytes 40 to 47 of the query are the client's transmit timestamp. Copying them
                // into the originate field at 24 lets the client match the reply to its query.
                System.arraycopy(buffer, 40, reply, 24, 8);
                // The receive (32) and transmit (40) timestamps both read one hour ahead of the
                // local clock.
                codec.writeTimestamp(reply, 32, System.currentTimeMillis() + HOUR);
                codec.writeTimestamp(reply, 40, System.currentTimeMillis() + HOUR);
                socket.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
            } catch (Exception ignored) {
                // the socket was closed
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        socket.close();
    }

    @Test
    public void serverDateFollowsTheNtpResponder() throws Exception {
        answerOnce(1);
        ServerTimeSync.setHost("127.0.0.1");

        assertTrue(ServerTimeSync.getInstance().sync());

        long ahead = ServerTimeSync.getInstance().getServerDate().getTime() - System.currentTimeMillis();
        // The 2000 ms tolerance absorbs the round trip and the gap between the clock reads. For
        // example, a measured lead of 3 600 150 ms passes because |150| < 2000.
        assertTrue("ahead by " + ahead, Math.abs(ahead - HOUR) < 2000);
    }

    @Test
    public void replyOfAnUnsynchronisedServerIsRefused() throws Exception {
        answerOnce(0);

        // With stratum 0 in the reply, requestTime returns false within its 2000 ms timeout
        // instead of accepting the time.
        assertFalse(new NtpClient().requestTime("127.0.0.1", 2000));
    }
}
