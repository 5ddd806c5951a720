/*
 * Loads one image url into an ImageView on a background runnable, trying a memory cache keyed by
 * url and target size, then the file in the GDT cache directory, then a fresh download. Tasks for
 * the same url coordinate through a shared lock map, so while one downloads the others wait up to
 * five seconds. Results and errors reach the listener through TaskExecutor. The view is held
 * weakly, and a tag on it records which url it belongs to, so a result is not shown on a view that
 * has since moved to another url.
 */
package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.util.LruCache;
import android.widget.ImageView;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.qq.e.comm.plugin.net.DownloadConfig;
import com.qq.e.comm.plugin.net.DownloadException;
import com.qq.e.comm.plugin.net.download.FileDownloadTask;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.ads.comm.plugin.util.BitmapUtil2;
import com.qq.ads.comm.plugin.util.CacheFileUtil;
import com.qq.ads.comm.plugin.util.TaskExecutor;
import com.qq.e.comm.plugin.widget.MovieImageView;
import com.qq.e.comm.util.FileUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoadTask implements Runnable {
    /**
     * Holds one lock object per url while a download for it is running; the entry is removed when
     * that download ends.
     */
    private static final ConcurrentHashMap<String, Object> LOCKS = new ConcurrentHashMap<String, Object>();
    /**
     * Downloads get no retries and 10-second connect and read timeouts.
     */
    private static final DownloadConfig CONFIG = new DownloadConfig.Builder().setRetryEnabled(false)
            .setConnectTimeout(10000).setReadTimeout(10000).build();
    /**
     * Keeps at most five entries, and soft references let the garbage collector clear bitmaps
     * under memory pressure; cleared entries are removed on lookup.
     */
    private static final LruCache<String, SoftReference<Bitmap>> BITMAP_CACHE =
            new LruCache<String, SoftReference<Bitmap>>(5);

    private final String url;
    private final WeakReference<ImageView> viewRef;
    private final File file;
    private final ImageLoadListener listener;
    private final boolean noCache;

    public ImageLoadTask(final String url, final ImageView view, ImageLoadListener listener, boolean noCache, Bitmap memoryBitmap) {
        super();
        this.url = url;
        // The supplied bitmap, even null, is shown at once unless the view is already tagged with
        // this url, and the view is then tagged with the url.
        showBitmap(view, memoryBitmap);
        this.viewRef = new WeakReference<ImageView>(view);
        this.listener = listener;
        // The file name comes from the url, so every task for one url shares one cache file.
        this.file = new File(CacheFileUtil.getGdtCacheDir(), FileUtil.getFileName(url));
        this.noCache = noCache;
    }

    private DecodedImage decodeImage() throws OutOfMemoryError {
        // A movie is tried first and is never put in the memory cache.
        Movie movie = BitmapUtil2.decodeMovie(file);
        if (movie != null) {
            return new DecodedImage(movie);
        }

        Bitmap fileBitmap = BitmapUtil2.decodeFile(file, viewRef.get());
        if (fileBitmap != null) {
            // store bitmap into cache
            BITMAP_CACHE.put(getMemoryCacheKey(), new SoftReference<Bitmap>(fileBitmap));
            return new DecodedImage(fileBitmap);

        }

        return null;
    }

    private void notifyError(final int errorCode, final Exception e) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFailed(url, errorCode, e);
                }
            }
        });
    }

    private void showBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView == null) {
            return;
        }
        Object tag = imageView.getTag(R.plurals.g4_);
        // A view already tagged with this url keeps its current image.
        if (tag != null && tag.equals(url)) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setTag(R.plurals.g4_, url);
    }

    private void applyResult(final ImageView imageView, final DecodedImage result) {
        if (imageView == null) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Movie results skip the tag check; a movie on a view that is not a MovieImageView falls
        // to the bitmap branch and is dropped.
        if (result.isMovie() && imageView instanceof MovieImageView) {
            ((MovieImageView) imageView).setMovie(result.getMovie());
        } else {
            if (result.getBitmap() == null) {
                return;
            }
            Object tag = imageView.getTag(R.plurals.g4_);
            // The bitmap is applied only if the view is still tagged with this url.
            if (tag == null || !tag.equals(url)) {
                return;
            }
            imageView.setImageBitmap(result.getBitmap());
        }
    }

    private void notifySuccess(final DecodedImage result, final boolean fromCache) {
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                ImageView imageView = viewRef.get();
                applyResult(imageView, result);
                if (null != listener) {
                    ImageLoadResult dr = new ImageLoadResult.Builder().setMovie(result.getMovie()).setBitmap(result
                            .getBitmap()).setFromCache(fromCache).setFile(file).build();
                    // The listener is still told of success when the view has been garbage
                    // collected, with a null view.
                    listener.onLoadComplete(url, imageView, dr);
                }
            }
        });
    }

    private boolean decodeFromFile(boolean fromCache) {
        // With noCache the file is not decoded; success is reported with a DecodedImage from the
        // no-argument constructor, and the listener still receives the file.
        if (noCache) {
            DecodedImage result = new DecodedImage();
            notifySuccess(result, fromCache);
        } else {
            try {
                final DecodedImage result = decodeImage();
                if (result != null) {
                    notifySuccess(result, fromCache);
                } else {
                    // Returning false is how run learns it must download again.
                    if (fromCache) {
                        // 本地缓存文件损坏
                        file.delete();
                        return false;
                    } else {
                        // 从网络下载文件解析失败
                        notifyError(102, new Exception("DecodeFailed"));
                    }
                }
            } catch (OutOfMemoryError e1) {
                // Out-of-memory errors are reported as 101, and other decode failures as 102.
                notifyError(101, new Exception(e1));
            } catch (Exception e2) {
                notifyError(102, new Exception("DecodeFailed"));
            }
        }
        // True means an outcome, success or error, has been handed to the listener.
        return true;
    }

    private void downloadFile() throws DownloadException {
        FileDownloadTask downloader = new FileDownloadTask(url, file, 1, CONFIG);
        // Each attempt reports 1402201; a failure reports 1402202 with the error code and url,
        // then throws so run can notify the listener.
        ReportManager.reportEvent(1402201, null);
        if (!downloader.execute()) {
            ReportParams params = new ReportParams();
            params.put("", url);
            ReportManager.reportEventWithParams(1402202, null, downloader.getErrorCode(), params);
            throw new DownloadException(downloader.getErrorCode(), downloader.getErrorMessage());
        }
    }
    
    private String getMemoryCacheKey() {
        BitmapUtil2.ImageSize targetSize = BitmapUtil2.computeImageSize(viewRef.get(), 0, 0);
        // The same url at different target sizes gets separate cache entries.
        return url + "_" + targetSize.width() + "_" + targetSize.height();
    }

    private Bitmap getMemoryCachedBitmap() {
        String key = getMemoryCacheKey();
        SoftReference<Bitmap> bitmapRef = BITMAP_CACHE.get(key);
        Bitmap bitmap = null;
        if (bitmapRef != null) {
            bitmap = bitmapRef.get();
        }
        if (bitmap == null || bitmap.isRecycled()) {
            BITMAP_CACHE.remove(key);
            bitmap = null;
        }
        return bitmap;

    }
    
    // Waits briefly while another task is downloading the same url.
    private void waitForLock() {
        Object lock = LOCKS.get(url);
        if (lock != null) {
            synchronized (lock) {
                // The owner removes the map entry before calling notifyAll while holding the lock,
                // so a changed entry means the download has already ended and waiting would be
                // pointless. An interrupt or the timeout simply lets the task continue.
                Object currentLock = LOCKS.get(url);
                if (currentLock == lock) {
                    try {
                        currentLock.wait(5 * 1000L);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        // Waiting first lets a download already in progress fill the cache or file that the next
        // steps check.
        waitForLock();
        
        if(!this.noCache){
            Bitmap memoryCachedBitmap = getMemoryCachedBitmap();
            if(memoryCachedBitmap != null){
                notifySuccess(new DecodedImage(memoryCachedBitmap), true);
                return;
            }
        }
        
        // decodeFromFile(true) returns false only after deleting a corrupt file, and that case
        // falls through to a new download.
        if (file.exists()) {
            if (decodeFromFile(true)) {
                return;
            }
        }
        
        Object created = new Object();
        // If another task registered first, this task blocks on that task's lock until its
        // download ends, then downloads again under the same lock.
        Object held = LOCKS.putIfAbsent(url, created);
        Object lock = held != null ? held : created;
        synchronized (lock) {
            try {
                downloadFile();
                // The return value is ignored because decodeFromFile(false) always returns true.
                decodeFromFile(false);
            } catch (DownloadException e) {
                notifyError(e.getErrorCode(), e);
            } finally {
                // Removing the entry before notifyAll, while the lock is still held, is what lets
                // waitForLock's re-check see that the download has ended.
                LOCKS.remove(url);
                lock.notifyAll();
            }
        }
    }

}
