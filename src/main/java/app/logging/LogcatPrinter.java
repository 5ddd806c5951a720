package app.logging;

import android.util.Log;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * The class {@link LogcatPrinter} is the default printer of the {@link Logger},
 * used for printing logs to the {@code logcat} log.
 */
public class LogcatPrinter implements LogPrinter {

    public boolean enabled = true;

    public String tag = StringDecryptor
            .decrypt2(new byte[]{}, 15);

    /**
     * Implements the method defined in the {@link LogPrinter} interface.
     */
    @Override
    public void log(int priority, final String tag, String msg, Throwable tr) {
        if (!enabled && !Log.isLoggable(this.tag, priority)) return;

        // Prefixes the message with the caller's class, method and line number.
        if (Log.isLoggable(this.tag, priority)) {
            StackTraceElement stackTrace = Thread.currentThread().getStackTrace()[5];
            String className = stackTrace.getClassName();
            String methodName = stackTrace.getMethodName();
            int lineNumber = stackTrace.getLineNumber();
            StringBuilder combination = new StringBuilder();
            msg = combination.append(className.substring(className.lastIndexOf(XorDecoder
                    .decode(new byte[]{122}, 84)) + 1))
                    .append(StringDecryptor.decrypt2(new byte[]{}, 100))
                    .append(methodName).append(XorDecoder.decode(new byte[]{-108}, 203))
                    .append(lineNumber).append(XorDecoder.decode(new byte[]{102}, 70))
                    .append(msg).toString();
        }

        final String _tag = this.tag + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(_tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(_tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(_tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(_tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(_tag, msg, tr);
                break;
            default:
                Log.i(_tag, msg);
                break;
        }
    }

    /**
     * Receive an enable flag, seem like switch.
     *
     * @param enabled the switch fo controlling the open and closed of {@code logcat}.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
