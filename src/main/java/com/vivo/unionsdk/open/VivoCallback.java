/*
 * All three values arrive as strings, the code included, not as an int.
 */
package com.vivo.unionsdk.open;

/**
 * Answer to a VivoUnionCommand: its key, the host's code and its data.
 */
public interface VivoCallback {

    void onCallbackResult(String key, String code, String data);
}
