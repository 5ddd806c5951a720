/*
 * Callback that receives a string error code on failure.
 */
package callback.vivo;

public interface ErrorListener {
    void onError(String errorCode);
}
