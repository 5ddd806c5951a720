/*
 * A single shared instance that stores one StateListener; setListener replaces any earlier
 * listener and accepts null.
 */
package app.sdk.bridge;

/**
 * Holds the listener of the questionnaire's state, which the game hears as a StatusEvent of code 27.
 */
public class InstanceHolder {

    private static final InstanceHolder INSTANCE = new InstanceHolder();

    private StateListener listener;

    public interface StateListener {
        void onStateChanged(boolean state);
    }

    public static InstanceHolder getInstance() {
        return INSTANCE;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }
}
