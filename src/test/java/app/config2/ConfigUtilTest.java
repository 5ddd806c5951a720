/*
 * Checks that ConfigUtil stores a byte array under a numeric id in KeyValueStore and reads the
 * same bytes back, zero and negative values included. An id never written yields an empty array,
 * not null. The store must be initialised with the application first.
 */
package app.config2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.common.utils.KeyValueStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUtilTest {

    @Before
    public void setUp() {
        KeyValueStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bytesKeptInTheStoreAreReadBackAndUnknownIdsGiveNone() {
        byte[] key = {0, 7, -1, 42, 13};

        ConfigUtil.putBytesSetting(19, key);

        assertArrayEquals(key, ConfigUtil.getKeyBytes(19));
        assertEquals(0, ConfigUtil.getKeyBytes(99).length);
    }
}
