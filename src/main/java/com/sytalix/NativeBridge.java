/*
 * Delivers events to one registered Callback2 listener, logs an error when none is set, and
 * declares native entry points and status codes 0 to 4.
 */
package com.sytalix;

import android.util.Log;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class NativeBridge {

    /**
     * Holds only the latest listener; setCallback replaces it, and null clears it.
     */
    private static Callback2 callback;

    public interface Callback2 {
        void onEvent(String event, int first, int second);
    }

    public static void setCallback(Callback2 callback2) {
        callback = callback2;
    }

    public static void dispatchEvent(String event, int param1, int param2) {
        // Reading the field once keeps a setCallback(null) made between the check and the call
        // from causing a NullPointerException.
        Callback2 current = callback;
        if (current != null) {
            current.onEvent(event, param1, param2);
        } else {
            // With no listener the event is dropped; it is not queued for a later setCallback.
            Log.e(StringDecryptor.decrypt2(new byte[] {}, 28), XorDecoder.decode(new byte[] {}, 219));
        }
    }

    public static native void GBQVxZkNOkGUZWFSGntD();

    public static native void ZAFUJ(int first, int second);

    public static native void NYJYAQDtwlon(int value);

    public static native void nkYVjH(int id, String first, String second, float value, int flag);

    public static native void kfCsoO(String first, String second);

    public static final int STATUS_NONE = 0;
    public static final int STATUS_PAUSED = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_STOPPED = 3;
    public static final int STATUS_FAILED = 4;
}
