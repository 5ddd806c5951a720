/*
 * Receives login with two tokens and user info, cancellation, or logout reason.
 */
package callback.vivo;

public interface VivoAccountCallback2 {
    void onVivoAccountLogin(String token1, String token2, String userInfo);
    void onVivoAccountLoginCancel();
    void onVivoAccountLogout(int reason);
}
