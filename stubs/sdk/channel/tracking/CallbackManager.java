package sdk.channel.tracking;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.channel.tracking.callback.listener.FailureCallback;

/**
 * Stand-in for the attribution channel SDK's callback registry: it keeps the callbacks plug-ins register. The SDK
 * core that reports through them is not part of this project, so nothing here calls them.
 */
public final class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();

    private final List<FailureCallback> callbacks = new CopyOnWriteArrayList<>();

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(FailureCallback callback) {
        Log.i("CallbackManager", "register " + callback);
        callbacks.add(callback);
    }
}
