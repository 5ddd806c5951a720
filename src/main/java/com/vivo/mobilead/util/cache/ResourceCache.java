/*
 * Serves cached resources by url to callbacks and fetches missing ones. A callback normally joins
 * the task already registered for its url instead of starting another. fetchWithCallback rejects
 * an empty url on the main thread; otherwise it runs a FetchTask on the large pool, which first
 * tries the file cache and, on a hit, hands the result to the callback on the main thread. On a
 * miss it joins the task held in the shared tasks map or registers a new one, runs it on the small
 * pool, waits up to ten seconds and delivers the result. Joins and map removals both run on one
 * handler thread, so they never interleave.
 */
package com.vivo.mobilead.util.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.cache.callback.ResourceCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ResourceCache {

    private static volatile ResourceCache instance;

    /**
     * Maps each url to its running CacheFetchTask. Entries are put from worker threads and removed
     * only on the handler thread.
     */
    private static ConcurrentHashMap<String, CacheFetchTask> tasks = new ConcurrentHashMap<>();

    private Handler handler;
    private HandlerThread workerThread;

    /**
     * Runs once through getInstance. The HandlerThread's looper is the single thread that
     * serializes the join and remove steps.
     */
    private ResourceCache() {
        workerThread = new HandlerThread(XorDecoder.decode(new byte[]{}, 11));
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ResourceCache resourceCache) {
        return resourceCache.handler;
    }

    public void fetch(String url) {
        fetchWithCallback(url, null);
    }


    /**
     * The callback may be null. For an empty url, error 40219 reaches only a non-null callback.
     * For any other url the method returns at once after scheduling.
     */
    public void fetchWithCallback(final String url, final ResourceCallback callback) {
        if (TextUtils.isEmpty(url)){
            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback!= null)
                        callback.onError(new VivoAdError(StringDecryptor.decrypt2(new byte[]{}, 157), 40219));
                }
            });
            return;
        }

        ThreadUtils.runOnLargePool(new FetchTask(this,url ,callback));
    }

    public class FetchTask extends SafeRunnable{

        public final ResourceCache cache;
        public final String url;
        public final ResourceCallback callback;

        public FetchTask(ResourceCache resourceCache, String url, ResourceCallback callback) {
            this.cache = resourceCache;
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void safelyRun() {
            // The url cannot be empty here, because fetchWithCallback returned early for empty
            // urls. Its suffix decides between reading a bitmap and reading a file or bytes.
            boolean isImage = !url.endsWith(XorDecoder.decode(new byte[]{}, 223));
            byte[] bytes = null;
            Bitmap bitmap = null;
            File file = null;
            if (!isImage){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                    file = FileCache.getInstance().getFile(url);
                }else{
                    bytes = FileCache.getInstance().readBytes(url);
                }
            }else {
                bitmap = FileCache.getInstance().getBitmap(url);
            }
            // A miss means all three stayed null, so a cached entry whose read yields null is
            // fetched again.
            if (bitmap == null && bytes == null && file == null) {
                CacheFetchTask cacheFetchTask = (CacheFetchTask) getTasks().get(url);
                // With no callback there is nothing to join, so a callback-less fetch starts its
                // own task and its put replaces any entry for the url.
                if (cacheFetchTask != null && callback != null) {
                    // A fetch for this url is already running: join it, or fetch again when it has ended meanwhile
                    getHandler(cache).post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            CacheFetchTask runningTask = (CacheFetchTask) getTasks().get(url);
                            if (runningTask == null || !runningTask.addCallback(callback)) {
                                // Calling fetchWithCallback again checks the cache first, which
                                // the ended task may have filled, before starting a new fetch.
                                cache.fetchWithCallback(url, callback);
                            }
                        }
                    });
                } else {
                    CacheFetchTask task = new CacheFetchTask.Builder(url)
                            .setCallback(callback)
                            .build();
                    // The task is registered before it is submitted, so a FetchTask for the same
                    // url that arrives meanwhile finds it and joins.
                    getTasks().put(url, task);
                    Future future = ThreadUtils.SmallPoolHolder.getPool().submit(task);
                    try {
                        // Wait at most 10 seconds for the download
                        LoadResult result = (LoadResult) future.get(10000, TimeUnit.MILLISECONDS);
                        if (result.error == null) {
                            // The url's suffix picks the deliver method, which tells callbacks
                            // whether to expect onBitmap or onBytes.
                            if (!url.endsWith(StringDecryptor.decrypt2(new byte[]{}, 194))) {
                                task.deliverBitmap(result.bitmap);
                            } else {
                                task.deliverBytesAndFile(result.bytes,result.file);
                            }
                        } else {
                            task.deliverError(result.error);
                        }
                    } catch (Exception e) {
                        if (task != null) {
                            // Reports error code 402110 for any failure while waiting.
                            task.deliverError(new VivoAdError(XorDecoder.decode(new byte[]{}, 19), 402110));
                        }
                    } finally {
                        // The removal is queued on the handler thread after delivery. A join
                        // queued before it still finds the task, is refused because it was
                        // delivered, and fetches again.
                        getHandler(cache).post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                getTasks().remove(url);
                            }
                        });
                    }
                }
            }else {
                // A cache hit bypasses CacheFetchTask and goes straight to this fetch's own
                // callback.
                ThreadUtils.runOnMain(new DeliverTask(this,bytes,file,bitmap));
            }

        }

        public class DeliverTask extends SafeRunnable{

            public final FetchTask fetchTask;
            public final byte[] bytes;
            public final File file;
            public final Bitmap bitmap;

            public DeliverTask(FetchTask fetchTask,byte[] bytes, File file, Bitmap bitmap) {
                this.fetchTask = fetchTask;
                this.bytes = bytes;
                this.file = file;
                this.bitmap = bitmap;
            }

            @Override
            public void safelyRun() {
                if (fetchTask.callback != null){
                    // bytes and file are both null only on the image branch, so that case reports
                    // the bitmap.
                    if (bytes==null && file==null ){
                        fetchTask.callback.onBitmap(fetchTask.url,bitmap);
                    }else{
                        fetchTask.callback.onBytes(fetchTask.url,bytes,file);
                    }
                }
            }
        }


    }

}
