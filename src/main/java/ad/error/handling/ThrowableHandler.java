/*
 * Error reporter whose handleError accepts a Throwable and does nothing; construction still runs
 * the base notification.
 */
package ad.error.handling;

public class ThrowableHandler extends ErrorReporter {

    public void handleError(Throwable th) { }
}
