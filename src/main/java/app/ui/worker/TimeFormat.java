/*
 * Splits a count of seconds into hours, minutes and seconds and joins them with decoded separator
 * texts.
 */
package app.ui.worker;

import app.crypto.strings.XorDecoder;

public class TimeFormat {
    public static String formatDuration(int totalSeconds) {
        int hours = 0;
        int minutes = 0;
        int seconds = totalSeconds % 3600;

        // For example, 3725 gives 1 hour with a remainder of 125, which makes 2 minutes and 5
        // seconds. Below 3600, 125 gives 0, 2 and 5.
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            if (seconds >= 60) {
                minutes = seconds / 60;
                seconds %= 60;
            }
        } else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
        }
        return hours + XorDecoder.decode((new byte[]{}), 37) + minutes + XorDecoder.decode((new byte[]{}), 119) + seconds + XorDecoder.decode((new byte[]{}), 212);
    }
}
