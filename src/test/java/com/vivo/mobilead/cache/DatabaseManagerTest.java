/*
 * Starts the SDK, then inserts, updates and deletes an entry through DatabaseManager and checks
 * that nothing loads back. The store does its writes on a worker thread behind its handler field.
 * drainWorker idles that handler's looper after each batch of calls, before the store is read.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import ad.sdk.vivo.init.SdkManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad-cache store (job 3) as the SDK's start opens it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /** Waits until the store's worker thread has run what was posted to it. */
    private static void drainWorker() throws ReflectiveOperationException {
        // The handler is read by reflection from the singleton; idling its looper runs every
        // message queued so far on the worker thread.
        Field handler = DatabaseManager.class.getDeclaredField("handler");
        handler.setAccessible(true);
        shadowOf(((Handler) handler.get(DatabaseManager.getInstance())).getLooper()).idle();
    }

    @Test
    public void storeKeepsNothingAsItsDatabaseNameIsHidden() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        DatabaseManager store = DatabaseManager.getInstance();
        long id = System.nanoTime();
        // Key, id and times taken from nanoTime keep this entry apart from any other entry put in
        // the same store during the run.
        AdItem item = new AdItem("{\"ad\":1}", "key" + id, id, 1, 2, id);

        store.insertEntry(item);
        item.setCount(3);
        store.updateEntry(item);
        drainWorker();

        // the database file (and its table and columns) has a hidden name: the store cannot open it, so the insert
        // got no row id and nothing loads
        assertEquals(id, item.getExpireTime());
        assertTrue(store.loadEntries().isEmpty());
        store.deleteEntry(item);
        drainWorker();
        assertTrue(store.loadEntries().isEmpty());
    }
}
