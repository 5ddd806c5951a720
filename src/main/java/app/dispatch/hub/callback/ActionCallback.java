package app.dispatch.hub.callback;

/**
 * A module's answer to an action; it has nothing to be told.
 */
public interface ActionCallback {
}
