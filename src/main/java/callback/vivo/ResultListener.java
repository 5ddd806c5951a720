/*
 * Callback receiving a response string when the operation completes.
 */
package callback.vivo;

public interface ResultListener {
    void onResult(String response);
}
