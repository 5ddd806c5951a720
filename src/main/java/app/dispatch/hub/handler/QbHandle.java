/*
 * A single context-taking init is all the module exposes.
 */
package app.dispatch.hub.handler;

import android.content.Context;

/**
 * The QB module.
 */
public interface QbHandle {

    void init(Context context);
}
