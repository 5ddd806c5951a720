/*
 * Tracks usage time: markStart sets a start mark, accumulate adds the whole seconds since that
 * mark to an in-run total and to three stored counters, and onStopped accumulates and clears the
 * mark. init must run first to load the stored counters. The today and recent counters count only
 * while their stored date and time checks hold.
 */
package app.analytics;

import com.reyun.tracking.utils.az;

import app.common.utils.KeyValueStore;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 使用时长追踪
public class UsageTimer {

    /**
     * Zero means timing is stopped, and every method treats it that way.
     */
    public long startTime;
    /**
     * Seconds added during this run only; this one is never stored.
     */
    public long totalSeconds;
    public long savedSeconds;
    public long todaySeconds;
    public long recentSeconds;

    private static final UsageTimer SHARED = new UsageTimer();

    public UsageTimer() {
    }

    public static UsageTimer shared() {
        return SHARED;
    }

    // 读取已保存的累计时长
    public void init() {
        savedSeconds = KeyValueStore.getLong(XorDecoder.decode(new byte[]{}, 97), 0L);
        // The today counter is loaded only when the stored date equals today, otherwise it starts
        // at 0.
        todaySeconds = isToday() ? KeyValueStore.getLong(StringDecryptor.decrypt2(new byte[]{}, 73), 0L) : 0L;
        recentSeconds = isRecent() ? KeyValueStore.getLong(XorDecoder.decode(new byte[]{}, 75), 0L) : 0L;
    }

    // 本次运行的使用时长（毫秒），含正在计时的部分
    public long getElapsedMillis() {
        // Negative differences count as 0. For example, totalSeconds 5 with a running difference
        // of 2500 gives 7500.
        long running = startTime > 0 ? az.cwsc() - startTime : 0L;
        return totalSeconds * 1000 + Math.max(running, 0L);
    }

    public int getElapsedSeconds() {
        // Truncates, so 7500 becomes 7.
        return (int) (getElapsedMillis() / 1000);
    }

    // 开始计时
    public void markStart() {
        startTime = az.cwsc();
    }

    // 获取今日日期字符串
    public final String todayDate() {
        Locale locale = Locale.CHINA;
        String format = XorDecoder.decode(new byte[]{}, 0);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
        long currentTime = System.currentTimeMillis();
        return dateFormat.format(new Date(currentTime));
    }

    // 判断当前日期与保存日期是否相同
    public boolean isToday() {
        return KeyValueStore.getString(StringDecryptor.decrypt2(new byte[]{}, 212), "").equals(todayDate());
    }

    // 累加使用时长
    public void accumulate() {
        if (startTime > 0) {
            long now = az.cwsc();
            // Integer division drops the remainder; a difference of 1999 adds 1, and the 999 is
            // not carried over because startTime is reset below.
            long elapsed = (now - startTime) / 1000;
            if (elapsed > 0) {
                totalSeconds += elapsed;
                savedSeconds += elapsed;
                KeyValueStore.putLong(XorDecoder.decode(new byte[]{}, 97), savedSeconds);
                // This class only reads the stored date and time, so these counters grow only
                // while those checks hold.
                if (isToday()) {
                    todaySeconds += elapsed;
                    KeyValueStore.putLong(StringDecryptor.decrypt2(new byte[]{}, 73), todaySeconds);
                }
                if (isRecent()) {
                    recentSeconds += elapsed;
                    KeyValueStore.putLong(XorDecoder.decode(new byte[]{}, 75), recentSeconds);
                }
            }
            startTime = az.cwsc();
        }
    }

    // 判断距保存时间是否在一天内
    public boolean isRecent() {
        long currentTime = System.currentTimeMillis();
        long savedTime = KeyValueStore.getLong(StringDecryptor.decrypt2(new byte[]{}, 128), 0L);
        long delta = currentTime - savedTime;
        // True only when now is after the saved time and at most 86,400,000 ms (24 h) later; an
        // unset saved time of 0 gives a far larger delta and false.
        return delta > 0L && delta <= 86400000L;
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public void onStopped() {
        accumulate();
        // Clearing the mark stops the running part; onResumed does not restart it, so markStart
        // must be called again.
        startTime = 0L;
    }
}
