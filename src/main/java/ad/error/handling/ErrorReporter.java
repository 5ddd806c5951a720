/*
 * Base for error reporters: constructing any subclass notifies the SdkRuntime singleton, but only
 * when an instance exists.
 */
package ad.error.handling;

import ad.safety.sdk.SdkRuntime;

public abstract class ErrorReporter {

    public ErrorReporter() {
        if (SdkRuntime.getInstance() != null) {
            SdkRuntime.getInstance().onErrorReporterCreated();
        }
    }
}
