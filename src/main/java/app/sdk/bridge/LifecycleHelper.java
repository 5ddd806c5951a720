/*
 * Forwards a game activity's callbacks two ways: into its own LifecycleRegistry, which moves the
 * owner's Lifecycle state, and to GameApplication as CREATE, RESUME, PAUSE and DESTROY steps.
 * onStart and onStop only move the registry. New intents also go to SdkLauncher, and activity
 * results go only to GameApplication. The activity given to onCreate is kept for onDestroy, which
 * gets none.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.fenroria.GameApplication;

import ads.bridge.SdkLauncher;

/**
 * The game screen's lifecycle: the screen's callbacks move its LifecycleRegistry, so the observers it adds (SdkBridge's
 * @OnLifecycleEvent methods) run, and are handed on to the Application's modules; the back key opens the exit flow.
 */
public class LifecycleHelper {

    private final LifecycleRegistry registry;
    /**
     * Kept from onCreate because onDestroy has no activity argument; it is null until onCreate
     * runs.
     */
    private Activity activity;

    public LifecycleHelper(LifecycleOwner owner) {
        // The registry is tied to the owner passed in, and getLifecycle hands it out so the owner
        // can return it as its Lifecycle.
        this.registry = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        this.activity = activity;
        // The registry moves before GameApplication hears the step, so the registry's observers
        // see ON_CREATE first.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        GameApplication.onGameActivity(activity, GameApplication.Step.CREATE);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        GameApplication.onGameActivity(activity, GameApplication.Step.RESUME);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        GameApplication.onGameActivity(activity, GameApplication.Step.PAUSE);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        // ON_DESTROY reaches the registry before GameApplication's DESTROY step, which gets the
        // activity kept from onCreate.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        GameApplication.onGameActivity(activity, GameApplication.Step.DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // GameApplication hears the intent before SdkLauncher gets it together with the activity.
        GameApplication.onGameNewIntent(intent);
        SdkLauncher.dispatchNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        GameApplication.onGameActivityResult(activity, requestCode, resultCode, data);
    }

    public void maybeShowAd(boolean hasFocus) {
    }

    /** The back key: the exit flow asks the player. */
    public void release() {
        SdkBridge.getInstance().openExitGame();
    }
}
