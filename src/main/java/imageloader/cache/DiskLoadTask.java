/*
 * Loads an image file that ImageCache has already saved, on a background thread, for one caller.
 * ImageCache.loadFromDisk submits the task to ThreadPoolManager. execute then looks up the file
 * path recorded for the key and decodes the file at full size. A non-null bitmap is handed to
 * TaskScheduler inside a PostBitmapRunnable, which calls the callback. Failures skip that step and
 * call onError directly on the pool thread.
 */
package imageloader.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.config.ThreadPoolManager.BackgroundTask;
import app.log.AppLog;
import app.common.utils.TaskScheduler;

import java.io.File;

public class DiskLoadTask extends BackgroundTask {
    public final ImageCache cache;
    public final String key;
    public final ImageCache.ImageLoadCallback callback;

    public DiskLoadTask(ImageCache cache, String key, ImageCache.ImageLoadCallback callback) {
        this.cache = cache;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void execute() {
       // The existence check comes first, so a file deleted since it was recorded ends in an error
       // callback instead of a decode attempt.
       if(new File((String) ImageCache.getFilePaths(cache).get(key)).exists()) {
           try {
               AppLog.log(XorDecoder.decode(new byte[]{}, 88),StringDecryptor.decrypt(new byte[]{}, 50) +ImageCache.getFilePaths(cache).get(key));
               Bitmap bitmap = BitmapFactory.decodeFile((String) ImageCache.getFilePaths(cache).get(key));
               AppLog.log(StringDecryptor.decrypt(new byte[]{}, 222),StringDecryptor.decrypt(new byte[]{}, 232)+(bitmap==null));
               AppLog.log(XorDecoder.decode(new byte[]{}, 163),StringDecryptor.decrypt(new byte[]{}, 83)+bitmap.getByteCount()+StringDecryptor.decrypt(new byte[]{}, 213)+ImageCache.formatByteCount(bitmap.getByteCount()));
               if (bitmap != null)
                   TaskScheduler.getInstance().post(new PostBitmapRunnable(this,bitmap));

           }catch (Throwable th){
               // Anything thrown inside the try is reported here with a fixed message, and its
               // stack trace is printed.
               callback.onError(key,XorDecoder.decode(new byte[]{}, 228));
               th.printStackTrace();
           }
       }else
           callback.onError(key,StringDecryptor.decrypt(new byte[]{}, 48));

    }

}
