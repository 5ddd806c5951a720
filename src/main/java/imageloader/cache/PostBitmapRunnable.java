/*
 * Passes a disk-decoded bitmap to the DiskLoadTask's callback when TaskScheduler runs it. Anything
 * the callback throws is printed and goes no further.
 */
package imageloader.cache;

import android.graphics.Bitmap;

public class PostBitmapRunnable implements Runnable {
    public final DiskLoadTask task;
    public final Bitmap bitmap;

    public PostBitmapRunnable(DiskLoadTask task,Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            task.callback.onLoaded(task.key, bitmap);
        }catch (Throwable th){
            th.printStackTrace();
        }
    }
}
