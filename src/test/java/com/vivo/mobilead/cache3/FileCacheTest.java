package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The disk cache as the SDK's start opens it. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    @Test
    public void savedImageKeepsAllItsBytes() {
        FileCache files = FileCache.getInstance();
        files.initCaches(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/icon" + System.nanoTime() + ".png";
        assertNull(files.getFile(url));

        // the streams are closed through IoUtils, whose charset has a hidden name: the save ends in a LinkageError
        assertThrows(LinkageError.class, () -> files.putImage(url, new ByteArrayInputStream(new byte[100])));

        assertEquals(100, files.getFile(url).length());
    }

    @Test
    public void anEmptySavedImageReadsBackEmpty() throws Exception {
        FileCache files = FileCache.getInstance();
        files.initCaches(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/empty" + System.nanoTime() + ".png";
        assertThrows(LinkageError.class, () -> files.putImage(url, new ByteArrayInputStream(new byte[0])));

        // read on a thread of its own: a read that never ends fails the wait instead of the whole run
        assertEquals(0, Executors.newSingleThreadExecutor().submit(() -> files.readBytes(url)).get(10, TimeUnit.SECONDS).length);
    }
}
