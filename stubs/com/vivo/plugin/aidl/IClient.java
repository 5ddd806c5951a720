package com.vivo.plugin.aidl;

/**
 * Stand-in for the game's client that the host's service calls back; nothing here calls its members.
 */
public interface IClient {
}
