/*
 * Single-method callback that hands back a result as a string.
 */
package app.bridge;

public interface ResultCallback {

    void onResult(String result);
}
