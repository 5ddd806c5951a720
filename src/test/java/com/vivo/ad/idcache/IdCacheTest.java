/*
 * Calls IdCache.obtainId twice on a new preferences file. The first call returns an all-digit id,
 * and the second throws ClassCastException.
 */
package com.vivo.ad.idcache;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id cache (job 9), with preferences of the caller's own. */
@RunWith(RobolectricTestRunner.class)
public class IdCacheTest {

    @Test
    public void newIdIsNotKeptAsItsTimeIsStoredUnderTheSameHiddenKey() {
        Context app = RuntimeEnvironment.getApplication();
        // A name ending in nanoTime gives every run an empty file, so the first call always has to
        // make a new id.
        SharedPreferences prefs = app.getSharedPreferences("ids" + System.nanoTime(), Context.MODE_PRIVATE);

        String id = IdCache.obtainId(app, prefs);

        assertTrue(id.matches("\\d+"));
        // the id and its time are saved under hidden keys that fall together: the time replaces the id, and the
        // next call reads that number as the id
        assertThrows(ClassCastException.class, () -> IdCache.obtainId(app, prefs));
    }
}
