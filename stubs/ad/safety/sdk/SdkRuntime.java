package ad.safety.sdk;

/**
 * Stand-in for the brand-safety SDK's runtime, which ad.error.handling.ErrorReporter tells of each reporter made.
 * Nothing in this project starts that SDK, so there is no runtime: getInstance() answers null.
 */
public final class SdkRuntime {

    private SdkRuntime() {
    }

    public static SdkRuntime getInstance() {
        return null;
    }

    public void onErrorReporterCreated() {
    }
}
