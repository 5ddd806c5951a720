/*
 * Posts work through ThreadManager.post2 under a new thread name. It checks that the work runs on
 * a thread of that name, that the thread ends after ten idle seconds on the shadow clock, and that
 * later work under the same name gets a new thread.
 */
package com.vivo.ic.dm.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The download manager's thread manager (job 10): named threads that run posted work and quit when idle. */
@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest {

    @Test
    public void namedThreadRunsPostedWorkAndQuitsAfterTenIdleSeconds() throws Exception {
        String name = "worker" + System.nanoTime();
        BlockingQueue<Thread> ran = new ArrayBlockingQueue<>(2);
        // The work reports its own looper, which is idled so everything queued on that thread has
        // run before the clock is moved.
        BlockingQueue<Looper> loopers = new ArrayBlockingQueue<>(2);

        ThreadManager.getInstance().post2(() -> {
            ran.add(Thread.currentThread());
            loopers.add(Looper.myLooper());
        }, name);
        Thread first = ran.poll(5, TimeUnit.SECONDS);
        assertEquals(name, first.getName());
        shadowOf(loopers.poll(5, TimeUnit.SECONDS)).idle();

        // Nine seconds leave the thread alive; the tenth reaches the limit, and join then waits up
        // to 5 s for the thread to end.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        assertTrue(first.isAlive());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        first.join(5000);
        assertFalse(first.isAlive());

        // the next work under the name gets a new thread
        ThreadManager.getInstance().post2(() -> ran.add(Thread.currentThread()), name);
        Thread second = ran.poll(5, TimeUnit.SECONDS);
        assertEquals(name, second.getName());
        assertNotSame(first, second);
    }
}
