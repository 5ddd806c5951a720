package app.logging;

public interface LogPrinter {

    /**
     * Log a message to the system by specify the log-level.
     *
     * @param priority includes some levels. reference {@link android.util.Log#VERBOSE} and other fields.
     * @param tag      of the log printer.
     * @param msg      message that needs to be printed.
     * @param tr       an exception to print.
     */
    void log(int priority, String tag, String msg, Throwable tr);
}
