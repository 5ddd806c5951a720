package com.vivo.plugin.aidl;

/**
 * Stand-in for the single pay callback of the host's service; nothing here calls its members.
 */
public interface ISinglePayCallBack {
}
