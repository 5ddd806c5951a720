/*
 * Single no-argument callback signalling completion without any result value.
 */
package callback;

/**
 * 空回调接口
 */
public interface VoidCallback {
    void onDone();
}
