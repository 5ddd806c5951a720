/*
 * Checks that CacheCleaner empties the app's cache directory but keeps the directory itself, and
 * that it deletes a given folder path with all its nested folders and files. A sibling file in the
 * files directory must survive both calls. The fill helper builds the same two-level tree in each
 * place.
 */
package app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    /**
     * Builds images/small holding one file, plus a top-level file, so deletion has to recurse. The
     * asserts fail if any entry already exists, because mkdirs and createNewFile return false
     * then.
     */
    private static File fill(File dir) throws IOException {
        File nested = new File(dir, "images/small");
        assertTrue(nested.mkdirs());
        assertTrue(new File(nested, "a.png").createNewFile());
        assertTrue(new File(dir, "b.tmp").createNewFile());
        return nested;
    }

    @Test
    public void cacheAndGivenFoldersAreDeletedWithEverythingInThem() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        fill(app.getCacheDir());
        File other = new File(app.getFilesDir(), "downloads");
        fill(other);
        File kept = new File(app.getFilesDir(), "kept.txt");
        assertTrue(kept.createNewFile());

        CacheCleaner.clearCacheDir(app);
        CacheCleaner.clearPath(other.getPath());

        // The cache directory must still exist and be empty. list() returns null for a missing
        // directory, which would throw here rather than fail the assert.
        assertEquals(0, app.getCacheDir().list().length);
        assertFalse(other.exists());
        assertTrue(kept.exists());
    }
}
