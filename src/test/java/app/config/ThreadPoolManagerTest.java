/*
 * Checks that the shared pool still runs a task submitted while its threads and queue are all
 * taken by blocked tasks.
 */
package app.config;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerTest {

    @Test
    public void workSubmittedWhileEveryThreadIsBusyAndTheQueueIsFullStillRuns() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(1);
        ThreadPoolManager pool = ThreadPoolManager.getInstance();
        try {
            // maxPoolSize plus cpuCount tasks that block on the latch are meant to fill every
            // thread and the queue, so the next submit goes past capacity.
            for (int i = 0; i < ThreadPoolManager.maxPoolSize + ThreadPoolManager.cpuCount; i++) {
                pool.execute(() -> {
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                });
            }
            pool.execute(ran::countDown);
            assertTrue(ran.await(10, TimeUnit.SECONDS));
        } finally {
            // Releasing in finally unblocks the filler tasks even if the assertion fails, because
            // the pool is a singleton and outlives the test.
            release.countDown();
        }
    }
}
