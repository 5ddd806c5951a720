package com.qq.e.comm.plugin.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.net.DownloadConfig;
import com.qq.e.comm.plugin.net.download.FileDownloadTask;
import com.qq.e.comm.util.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the ad plugin's image loader (not in this project): on a background thread it downloads the image
 * through FileDownloadTask into the app's cache directory "gdt_img" (a file kept there is used again), decodes it and
 * shows it in the view on the main thread. A failure is logged (tag "ImageLoader") and leaves the view as it was.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadConfig config = new DownloadConfig.Builder().build();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, ImageView view) {
        Context context = GDTADManager.getInstance().getAppContext();
        if (url == null || url.isEmpty() || context == null) {
            Log.w(TAG, "nothing to load: url=" + url);
            return;
        }
        final File file = new File(new File(context.getCacheDir(), "gdt_img"), FileUtil.getFileName(url));
        final WeakReference<ImageView> viewRef = new WeakReference<>(view);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!file.exists()) {
                    FileDownloadTask download = new FileDownloadTask(url, file, 1, config);
                    if (!download.execute()) {
                        Log.w(TAG, "load of " + url + " failed: " + download.getErrorCode() + " "
                                + download.getErrorMessage());
                        return;
                    }
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    Log.w(TAG, "cannot decode " + url);
                    file.delete();
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView target = viewRef.get();
                        if (target != null) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
