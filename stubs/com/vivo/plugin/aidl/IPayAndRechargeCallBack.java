package com.vivo.plugin.aidl;

/**
 * Stand-in for the pay and recharge callback of the host's service; nothing here calls its members.
 */
public interface IPayAndRechargeCallBack {
}
