/*
 * Declares one callback that requests permissions for a named platform.
 */
package app.sdk.bridge;

public interface PermissionRequester {
    void requestPermissions(String platform);
}
