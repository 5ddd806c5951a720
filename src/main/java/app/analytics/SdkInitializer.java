/*
 * Abstract hook that initializes an SDK with the Application and returns a boolean result.
 */
package app.analytics;

import android.app.Application;

public abstract class SdkInitializer {

    public abstract boolean initSdk(Application app);
}
