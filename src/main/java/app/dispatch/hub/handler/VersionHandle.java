/*
 * Exposes one call that asks the module to refresh its version.
 */
package app.dispatch.hub.handler;

/**
 * The version module.
 */
public interface VersionHandle {

    void refreshVersion();
}
