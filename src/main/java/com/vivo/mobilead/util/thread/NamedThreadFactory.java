/*
 * Names each new thread after the pool plus a counter; the thread-safe counter gives distinct
 * numbers even when threads are made concurrently.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the pool's threads, named after the pool and numbered.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger(0);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Numbering starts at 1, giving names such as pool-1, and each thread takes its daemon
        // status and priority from the thread that calls newThread.
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
