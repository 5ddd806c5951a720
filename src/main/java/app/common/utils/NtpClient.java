/*
 * Queries an NTP server once over UDP and keeps the resulting clock correction. requestTime writes
 * the local send time into a 48-byte client packet and receives the reply into the same buffer. It
 * validates the reply with checkPacket, then derives delay and offset from the four timestamps.
 * Only a successful call updates the public fields read by the getters; on failure they keep their
 * previous values. The read and write helpers convert between big-endian 64-bit NTP timestamps and
 * Unix milliseconds.
 */
package app.common.utils;

import app.log.AppLog;

import android.os.SystemClock;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class NtpClient {
    /**
     * Estimated server-minus-local clock difference in milliseconds.
     */
    public long offset;
    /**
     * Estimated server time at the moment the reply arrived: local send time plus round trip plus
     * offset.
     */
    public long correctedTime;
    /**
     * elapsedRealtime when the reply arrived, so callers can advance correctedTime by monotonic
     * time since the sync.
     */
    public long lastSyncElapsed;

    public final long readUInt32(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // Java bytes are signed, so each negative byte is mapped back to 128..255; for example, -1
        // (0xFF) becomes 127 + 128 = 255.
        if ((b0 & 0x80) == 0x80) b0 = (b0 & 0x7F) + 128;
        if ((b1 & 0x80) == 0x80) b1 = (b1 & 0x7F) + 128;
        if ((b2 & 0x80) == 0x80) b2 = (b2 & 0x7F) + 128;
        if ((b3 & 0x80) == 0x80) b3 = (b3 & 0x7F) + 128;
        // The shifts are done in long, so FF FF FF FF yields 4294967295 rather than a negative
        // int.
        return (long)b0 << 24 | (long)b1 << 16 | (long)b2 << 8 | b3;
    }

    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUInt32(buffer, offset);
        long fraction = readUInt32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) return 0L;
        // NTP seconds count from 1900, so subtracting 2208988800 gives Unix seconds. The 32-bit
        // fraction is scaled by 1000/2^32; for example, 0x80000000 gives 500 ms. An all-zero field
        // returns 0 as "unset".
        return (seconds - 2208988800L) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    /**
     * Inverse of readTimestamp. For 1500 ms: seconds 1, remainder 500, fraction 500 * 2^32 / 1000
     * = 0x80000000, written as 80 00 00. The lowest fraction byte is random, and it is worth under
     * a microsecond.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long timeMs) {
        if (timeMs == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0);
            return;
        }
        long seconds = timeMs / 1000L;
        long msRemainder = timeMs - seconds * 1000L;
        long ntpSeconds = seconds + 2208988800L;
        buffer[offset++] = (byte)(ntpSeconds >> 24);
        buffer[offset++] = (byte)(ntpSeconds >> 16);
        buffer[offset++] = (byte)(ntpSeconds >> 8);
        buffer[offset++] = (byte)(ntpSeconds >> 0);
        long fraction = msRemainder * 0x100000000L / 1000L;
        buffer[offset++] = (byte)(fraction >> 24);
        buffer[offset++] = (byte)(fraction >> 16);
        buffer[offset++] = (byte)(fraction >> 8);
        buffer[offset] = (byte)(Math.random() * 255.0);
    }

    /**
     * Sends to port 123 of host, with timeout in milliseconds applied to the receive. Any
     * exception, including a resolve failure, a timeout or a checkPacket rejection, is logged and
     * returns false.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);

            byte[] buffer = new byte[48];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, 123);
            buffer[0] = 27; // LI=0, VN=3, Mode=3 (client)

            long originalTime = System.currentTimeMillis();  // T1: when we sent
            long originalElapsed = SystemClock.elapsedRealtime();

            // A server copies this transmit field into its reply's originate field, which is read
            // back as T1 from offset 24.
            writeTimestamp(buffer, 40, originalTime);  // T1 in NTP Transmit Timestamp

            socket.send(packet);
            // The reply overwrites the request bytes in the shared buffer.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);

            long responseElapsed = SystemClock.elapsedRealtime();
            // Uses the monotonic clock, so wall-clock changes during the exchange do not distort
            // rtt. T4 is T1 plus that span.
            long rtt = responseElapsed - originalElapsed;
            long responseTime = originalTime + rtt; // T4: when we received

            // Leap indicator is the top two bits of byte 0, mode is the low three bits, and
            // stratum is byte 1 read as unsigned.
            byte leap = (byte)((buffer[0] >> 6) & 0x03);
            byte mode = (byte)(buffer[0] & 0x07);
            int stratum = buffer[1] & 0xFF;

            long T1 = readTimestamp(buffer, 24); // Originate
            long T2 = readTimestamp(buffer, 32); // Receive
            long T3 = readTimestamp(buffer, 40); // Transmit

            checkPacket(leap, mode, stratum, T3);

            long delay = rtt - (T3 - T2);
            // Example: T1=1000, T2=1600, T3=1610, rtt 30 so T4=1030. Delay is 30 - 10 = 20, and
            // theta is (600 + 580) / 2 = 590.
            long theta = ((T2 - T1) + (T3 - responseTime)) / 2;  // offset

            AppLog.log(ServerTimeSync.TAG,
                    XorDecoder.decode(new byte[]{}, 36) + address.toString()
                            + XorDecoder.decode(new byte[]{}, 129) + delay);
            AppLog.log(ServerTimeSync.TAG,
                    StringDecryptor.decrypt(new byte[]{}, 68) + delay
                            + XorDecoder.decode(new byte[]{}, 99)
                            + StringDecryptor.decrypt(new byte[]{}, 67) + theta
                            + StringDecryptor.decrypt(new byte[]{}, 157));

            this.offset = theta;  // in ms
            this.correctedTime = responseTime + theta;
            this.lastSyncElapsed = responseElapsed;

            return true;
        } catch (Exception e) {
            AppLog.log(ServerTimeSync.TAG, StringDecryptor.decrypt(new byte[]{}, 0) + host
                    + XorDecoder.decode(new byte[]{}, 79) + e.getMessage());
        } finally {
            if (socket != null) socket.close();
        }
        return false;
    }

    /**
     * Rejects leap indicator 3 (clock unsynchronised), any mode other than 4 (server) or 5
     * (broadcast), stratum 0 or above 15, and an unset transmit timestamp.
     */
    public static void checkPacket(byte leap, byte mode, int stratum, long transmitTime)
            throws NtpException {
        if (leap == 3) {
            throw new NtpException(XorDecoder.decode(new byte[]{}, 43));
        }
        if (mode != 4 && mode != 5) {
            throw new NtpException(XorDecoder.decode(new byte[]{}, 72) + (int) mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new NtpException(StringDecryptor.decrypt(new byte[]{}, 125) + stratum);
        }
        if (transmitTime == 0L) {
            throw new NtpException(XorDecoder.decode(new byte[]{}, 139));
        }
    }

    public static class NtpException extends Exception {
        public NtpException(String message) {
            super(message);
        }
    }

    public long getOffset() {
        return offset;
    }

    public long getCorrectedTime() {
        return correctedTime;
    }

    public long getLastSyncElapsed() {
        return lastSyncElapsed;
    }
}
