/*
 * Takes a context to initialize, and a named event on which to pull the app list.
 */
package app.dispatch.hub.handler;

import android.content.Context;

/**
 * The app launch list module.
 */
public interface AppInitializer {

    void initialize(Context context);

    void pullAppList(String event);
}
