/*
 * Callback that a BaseOverlayView notifies when released with reason 1.
 */
package ads.nativead.view;

public interface OverlayCloseListener {
    void onClose();
}
