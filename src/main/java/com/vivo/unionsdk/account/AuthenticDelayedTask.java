/*
 * Sets the flow's authenticating flag back to false when run; any delay comes from whoever
 * schedules this runnable.
 */
package com.vivo.unionsdk.account;

/**
 * Lets {@link AuthenticFlow#authenticate} run again one second after a call (repeated taps start one check).
 */
public class AuthenticDelayedTask implements Runnable {
    public final AuthenticFlow flow;

    public AuthenticDelayedTask(AuthenticFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        AuthenticFlow.setAuthenticating(flow, false);
    }
}
