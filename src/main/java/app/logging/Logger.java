package app.logging;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The class {@link Logger} represents the definition of a template related to log.
 * It supports printing of log contents.
 * The default printer is {@link LogcatPrinter}; a custom printer implementing {@link LogPrinter}
 * can be assigned to the {@link #printer} field and receives every message as well.
 * <pre>
 * Example:
 *      if you want to control log whether output and suppressed log behavior, you can use this
 *      <code>
 *          Logger logger = Logger.getInstance();
 *          logger.setEnabled(true | false); //true, will be output log, while the false, log output is suppressed
 *                                           //unless the tag is loggable. the default is true.
 *      </code>
 * </pre>
 */
public class Logger {

    /*
    Optional custom printer that receives every message in addition to the logcat printer.
     */
    public LogPrinter printer;

    public LogcatPrinter defaultPrinter;

    public static volatile Logger instance;

    public static ReentrantLock lock = new ReentrantLock();

    public Logger() {
        defaultPrinter = new LogcatPrinter();
    }

    public static Logger getInstance() {
        /*
        double-checked locking
         */
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger();
            }
            lock.unlock();
        }
        return instance;
    }

    public void log(int priority, String tag, String msg, final Throwable tr) {
        if (printer != null) {
            printer.log(priority, tag, msg, tr);
        }

        if (defaultPrinter != null && !TextUtils.isEmpty(msg)) {
            // Long messages are split into chunks of at most 3000 characters; the last chunk takes the remainder.
            if (msg.length() / 3000 >= 1) {
                final int shard = 3000;
                final int maxIndex = (msg.length() + shard - 1) / shard;
                for (int index = 0; index < maxIndex; index++) {
                    String text;
                    if (index == maxIndex - 1) {
                        text = msg.substring(shard * index);
                    } else {
                        text = msg.substring(shard * index, (index + 1) * shard);
                    }
                    defaultPrinter.log(priority, tag, text, tr);
                }
            } else {
                defaultPrinter.log(priority, tag, msg, tr);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        if (defaultPrinter != null) {
            defaultPrinter.setEnabled(enabled);
        }
    }
}
