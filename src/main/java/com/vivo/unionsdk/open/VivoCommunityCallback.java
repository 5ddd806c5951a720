/*
 * One callback with a success flag, a key and a value.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {

    void onCommunityResult(boolean success, String key, String value);
}
