package com.vivo.mobilead.parser.config;

/**
 * Stand-in for the vivo ad SDK's operation state sent with click reports (not part of this project). It comes from
 * the SDK's server config, which is not here: 0.
 */
public final class OperationState {

    public static final int value = 0;

    private OperationState() {
    }
}
