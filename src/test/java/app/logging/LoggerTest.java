/*
 * Checks that Logger writes a long message to logcat in chunks while its pluggable printer gets
 * the message whole.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void longMessageReachesLogcatInChunksAndThePrinterWhole() {
        StringBuilder message = new StringBuilder();
        // Repeats the digits 0 to 9 up to 7000 characters, so chunks of 3000 give 3000, 3000 and
        // 1000, and joined they must equal the original.
        for (int i = 0; message.length() < 7000; i++) {
            message.append(i % 10);
        }
        List<String> printed = new ArrayList<>();
        Logger logger = new Logger();
        // Swapping in a lambda captures what the printer receives, to compare with what ShadowLog
        // records.
        logger.printer = (priority, tag, msg, tr) -> printed.add(msg);

        logger.log(Log.DEBUG, "chunks", message.toString(), null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("chunks");
        assertEquals(3, logs.size());
        assertEquals(3000, logs.get(0).msg.length());
        assertEquals(3000, logs.get(1).msg.length());
        assertEquals(message.toString(), logs.get(0).msg + logs.get(1).msg + logs.get(2).msg);
        assertEquals(List.of(message.toString()), printed);
    }
}
