/*
 * A single-method callback that receives the channel as one string.
 */
package com.vivo.unionsdk.open;

/**
 * The channel read from the package (or the server).
 */
public interface ChannelInfoCallback {

    void onReadResult(String channel);
}
