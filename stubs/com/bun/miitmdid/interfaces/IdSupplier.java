package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the device-identifier (MSA) SDK's id supplier (not in this project): the ids it read.
 */
public interface IdSupplier {

    String getOAID();

    String getVAID();
}
