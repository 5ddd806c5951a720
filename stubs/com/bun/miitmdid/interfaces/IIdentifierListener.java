package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the device-identifier (MSA) SDK's listener (not in this project): it is handed the supplier once the
 * SDK has read the ids.
 */
public interface IIdentifierListener {

    void onSupport(IdSupplier supplier);
}
