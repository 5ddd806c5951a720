/*
 * Downloads one url into the file cache when it is not already there, then reads it back as a
 * bitmap, a file or raw bytes and returns that as a LoadResult from call. Callbacks collect in a
 * list while the task runs. A deliver method then marks the task delivered, posts each non-null
 * callback to the main thread with the result, and clears the list. addCallback and the deliver
 * methods are synchronized on the task, so a callback added concurrently either joins the list
 * before delivery or is refused. The Builder holds the url and an optional first callback.
 */
package com.vivo.mobilead.util.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.AdRequest;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import app.log.AppLog;
import com.vivo.mobilead.util.cache.callback.ResourceCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class CacheFetchTask implements Callable<LoadResult> {

    /**
     * A Vector, so each add and clear is synchronized on the list itself, including the add in the
     * constructor, which runs outside the task's lock.
     */
    public List<ResourceCallback> callbacks;

    public Builder builder;

    // Set once the result went to the callbacks; a callback added later would never be called
    private boolean delivered;

    /**
     * The builder's callback becomes the first entry only when it is non-null, so a task built
     * without one starts with an empty list.
     */
    public CacheFetchTask(Builder builder) {
        this.builder = builder;
        callbacks = new Vector<>();
        if (Builder.getCallback(builder) != null) {
            callbacks.add(Builder.getCallback(builder));
        }
    }

    // False when the result was already delivered, so the callback was not added
    public synchronized boolean addCallback(ResourceCallback callback) {
        if (!delivered) {
            callbacks.add(callback);
        }
        return !delivered;
    }

    /**
     * Setting delivered before posting makes every later addCallback return false. Each callback
     * receives the builder's url and the same bitmap object.
     */
    public synchronized void deliverBitmap(final Bitmap bitmap) {
        delivered = true;
        try {
            for (final ResourceCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmap(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            // Each posted runnable has already captured its own callback, so clearing only drops
            // the task's references.
            callbacks.clear();
        } catch ( Exception e) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 127),  e.getMessage());
        }

    }

    /**
     * Follows the same order as deliverBitmap: mark delivered, post each non-null callback, clear.
     */
    public synchronized void deliverError(final VivoAdError error) {
        delivered = true;
        for (final ResourceCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    /**
     * call sets only one of bytes or file, chosen by API level, so callbacks receive both and must
     * check which one is non-null.
     */
    public synchronized void deliverBytesAndFile(final byte[] bytes , final File file){
        delivered = true;
        try {
            for (final ResourceCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBytes(Builder.getUrl(builder), bytes,file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch ( Exception e) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 139),  e.getMessage());
        }
    }

    @Override
    public LoadResult call() {
        String url = Builder.getUrl(builder);
        // Starts as true, so a null or empty url skips the suffix test and is treated as an image.
        boolean isImage = true;
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(XorDecoder.decode(new byte[]{}, 77))) {
                isImage = false;
            }
        }
        boolean containsImage =  FileCache.getInstance().containsImage(url);
        LoadResult loadResult = new LoadResult();
        // Download the resource first when it is not cached yet
        if (!containsImage){
            AdRequest request = new AdRequest(url, null);
            HttpRequest httpRequest = new HttpRequest(request);
            try {
                // The response body is not kept. The reads below take the content from FileCache,
                // so the request is relied on to have stored it there.
                Object response = httpRequest.requestWithRetry(1);
                if (response instanceof AdRequest.Response2 && !((AdRequest.Response2) response).success){
                    loadResult.error =  new VivoAdError(XorDecoder.decode(new byte[]{}, 126), 40214);
                    return loadResult;
                }
            } catch (RequestException e) {
                AppLog.e(XorDecoder.decode(new byte[]{}, 166), StringDecryptor.decrypt2(new byte[]{}, 233) + e.getMessage());
                loadResult.error =  new VivoAdError(XorDecoder.decode(new byte[]{}, 142), 40214);
                return loadResult;
            }
        }
        if (!isImage){
            // On API level P (28) and above only a File handle is returned. Below that, the whole
            // content is read into memory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                File file = FileCache.getInstance().getFile(url);
                loadResult.file = file;
            } else{
                byte[] img = FileCache.getInstance().readBytes(url);
                loadResult.bytes = img;
            }
        }else {
            Bitmap bitmap =FileCache.getInstance().getBitmap(url);
            loadResult.bitmap = bitmap;
        }
        return loadResult;
    }

    /**
     * Every callback therefore runs on the main thread, whichever thread called the deliver
     * method.
     */
    private void post(SafeRunnable safeRunnable) {
        ThreadUtils.runOnMain(safeRunnable);
    }

    /**
     * Its accessors are static and take the builder, and build passes the builder itself to the
     * task.
     */
    public static class Builder {
        @NonNull
        private String url;
        private ResourceCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public static ResourceCallback getCallback(Builder builder) {
            return builder.callback;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ResourceCallback callback) {
            this.callback = callback;
            return this;
        }

        public CacheFetchTask build() {
            return new CacheFetchTask(this);
        }
    }

}
