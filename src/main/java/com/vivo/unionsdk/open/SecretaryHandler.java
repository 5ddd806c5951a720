/*
 * Two callbacks: whether the feature is enabled, with a code, and a changed message count.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {

    void onSecretaryEnable(boolean enabled, int code);

    void onMessageCountChanged(int count);
}
