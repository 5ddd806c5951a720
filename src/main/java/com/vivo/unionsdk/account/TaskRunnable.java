/*
 * When run, fetches the core's account session at that moment and calls start on it.
 */
package com.vivo.unionsdk.account;

/**
 * Connects to the host again after its package was installed or replaced.
 */
public class TaskRunnable implements Runnable {
    public final SdkManager controller;

    public TaskRunnable(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        SdkManager.getAccountSession(controller).start();
    }
}
