package com.vivo.plugin.aidl;

/**
 * Stand-in for the account callback of the host's service; nothing here calls its members.
 */
public interface IAccountCallBack {
}
