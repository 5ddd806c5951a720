/*
 * Blurs a bitmap on the large pool and hands the result back on the main thread. The private blur
 * first scales the image and copies it into a mutable ARGB_8888 bitmap. Two boxBlur passes then
 * run over the pixel array, one across and one down, and the array is written back. Any throw, a
 * null or recycled source, or a scale of zero or less ends in onFailure instead.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

/**
 * Blurs a bitmap off the main thread: scales it by scale, then averages each pixel with its neighbours within
 * radius (a box blur, across and then down); the result comes to the callback on the main thread.
 */
public class BitmapBlurUtil {

    public interface BlurCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void blur(final Bitmap source, final float scale, final int radius, final BlurCallback callback) {
        ThreadUtils.runOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Bitmap result = null;
                try {
                    // A throw anywhere in scaling or blurring is turned into a null result, so the
                    // caller always gets one of its two callbacks.
                    result = blur(source, scale, radius);
                } catch (Throwable t) {
                    result = null;
                }
                final Bitmap blurred = result;
                // The callback always runs on the main thread, so it may touch views directly.
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (blurred != null) {
                            callback.onSuccess(blurred);
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    private static Bitmap blur(Bitmap source, float scale, int radius) {
        if (source == null || source.isRecycled() || scale <= 0) {
            return null;
        }
        // Each side is at least 1 pixel; for example, 100×50 at scale 0.25 gives 25×13, since 12.5
        // rounds up.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is mutable, which setPixels needs, and the source bitmap is never written to.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        // The first pass writes its rows into pass, and the second reads pass and writes its
        // columns back into pixels, so each pass reads values that are not being changed under it.
        boxBlur(pixels, pass, width, height, radius, true);
        boxBlur(pass, pixels, width, height, radius, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean across) {
        int lines = across ? height : width;
        int length = across ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels inside it; with
                // radius 2, pixel 0 averages pixels 0 to 2, so n is 3, while a middle pixel has n
                // of 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = across ? in[line * width + k] : in[k * width + line];
                    // The unsigned shift keeps alpha in 0–255 even when the top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Integer division truncates each channel mean, and every mean is at most 255, so
                // the repacked channels never overlap.
                out[across ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
