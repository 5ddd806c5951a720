/*
 * Starts the ads bridge on Robolectric's Application and asks a new ImageCache for a bitmap by its
 * URL. The test then idles the main looper and checks that exactly one onError arrived, carrying
 * the whole URL as its id, and that no onLoaded came.
 */
package imageloader.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import ads.bridge.AdBridge;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    // The request is built around the url's file name, found by a hidden separator; with "" here no request can be
    // built, so every load from the network fails: the caller must hear it.
    @Test
    public void aLoadWhoseRequestCannotBeBuiltReachesTheCallerAsFailed() {
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        // No server runs at this address, and the outcome does not depend on one.
        new ImageCache().loadBitmap(RuntimeEnvironment.getApplication(), "http://127.0.0.1:8080/ad/cover.png",
                new ImageCache.ImageLoadCallback() {
                    @Override
                    public void onLoaded(String imageKey, Bitmap bitmap) {
                        heard.add("loaded " + imageKey);
                    }

                    @Override
                    public void onError(String imageGuid, String errorMsg) {
                        heard.add("failed " + imageGuid);
                    }
                });
        // Runs the tasks already due on the main looper; a callback posted there would not arrive
        // without this.
        shadowOf(Looper.getMainLooper()).idle();

        // The error's id is the URL exactly as it was given, and no loaded entry comes before it.
        assertEquals(List.of("failed http://127.0.0.1:8080/ad/cover.png"), heard);
    }
}
