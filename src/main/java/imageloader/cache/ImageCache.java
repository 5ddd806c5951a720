/*
 * Downloads images, keeps them as files in a private app directory and hands decoded bitmaps to
 * callbacks. loadBitmap picks one of three paths. If the URL's recorded file still decodes, a
 * DiskLoadTask reads it back. If the URL is already downloading, the caller joins the listener set
 * in pendingListeners. Otherwise an OkHttp call is queued, and its response is either downsampled
 * and recompressed or, when small, stored as it is through writeToDisk, which records the file in
 * filePaths. Download results and errors go through deliverBitmap and notifyFailure, which post to
 * TaskScheduler, call every waiting listener and drop the pending entry.
 */
package imageloader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.base.SingletonBase;
import app.config.ThreadPoolManager;
import ad.core.model.Md5Util2;
import app.log.AppLog;
import app.common.utils.TaskScheduler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageCache extends SingletonBase {
    /**
     * One client serves every download queued by loadBitmap.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps an image URL to the absolute path of its file, and an entry is added only after
     * writeToDisk has written and closed that file. The capacity is 500 entries: the default
     * LruCache size of an entry is 1, so adding a 501st URL drops the least recently used one. An
     * empty map also tells prepareDirectory to clear the directory.
     */
    public LruCache<String, String> filePaths = new LruCache<>(500);

    /**
     * A key is present while a download for that URL is running, and its set collects every
     * listener that asked in the meantime, so one network call serves them all. The runnables
     * posted by deliverBitmap and notifyFailure clear the set and remove the entry.
     */
    public ConcurrentHashMap<String, Set<ImageLoadCallback>> pendingListeners = new ConcurrentHashMap<>();

    /**
     * Implementations can be called on different threads. Download results and disk successes
     * arrive through TaskScheduler. Disk errors come straight from the pool thread, or from the
     * calling thread in loadFromDisk.
     */
    public interface ImageLoadCallback {
        void onLoaded(String imageKey, Bitmap bitmap);
        void onError(String imageGuid, String errorMsg);

    }


    @Deprecated
    public ImageCache() {
        new LruCache<String, String>(500);
    }

    /**
     * Passes a fixed priority of 2 to loadWithPriority, which forwards to loadBitmap.
     */
    public void load2(final Context context, final String imageUrl, final ImageLoadCallback listener) {
       loadWithPriority(context,imageUrl,2,listener);
    }

    public void loadWithPriority(final Context context, final String imageUrl, int priority, final ImageLoadCallback listener) {
        loadBitmap(context,imageUrl,listener);
    }

    /**
     * Entry point for every load. The imageUrl string is the key in both maps, so two spellings of
     * the same address are cached and downloaded separately.
     */
    public void loadBitmap(final Context context, final String imageUrl, ImageLoadCallback listener) {
        // isCached decodes the whole file, so this check alone costs a full decode on the calling
        // thread.
        boolean isCached=isCached(imageUrl);
        if (isCached) {
            AppLog.log(StringDecryptor.decrypt(new byte[]{}, 195), XorDecoder.decode(new byte[]{}, 236) + imageUrl);

            loadFromDisk(imageUrl, listener);

        } else if (pendingListeners.containsKey(imageUrl)) {
            AppLog.log(XorDecoder.decode(new byte[]{}, 222), XorDecoder.decode(new byte[]{}, 47) + imageUrl);
            // This is the same set the delivery runnable will loop over, so adding the listener
            // here gets it the result of the running download.
            Set<ImageLoadCallback> listeners = pendingListeners.get(imageUrl);
            if (listeners == null)
                listeners = new HashSet<>();

            listeners.add(listener);
        } else {
            // pending before the request is built, so that a request that cannot be built reaches the listener too
            Set<ImageLoadCallback> listeners = new HashSet<>();
            listeners.add(listener);
            pendingListeners.put(imageUrl, listeners);
            try {

                // filenameIndex is the position just after the last match of the decoded
                // separator. With no match, lastIndexOf gives -1, the index becomes 0 and the URL
                // is requested unchanged. Otherwise only the part after the separator is encoded,
                // and only when needsEncoding finds a match. Example: a separator at index 20
                // gives filenameIndex 21, and finalURL keeps the first 21 characters as they are.
                int filenameIndex = imageUrl.lastIndexOf(XorDecoder.decode(new byte[]{}, 67)) + 1;
                String finalURL = imageUrl;
                if (filenameIndex > 0) {
                    String filename = imageUrl.substring(filenameIndex);
                    if (needsEncoding(filename)){
                        filename = URLEncoder.encode(filename, XorDecoder.decode(new byte[]{}, 184));
                    }
                    finalURL = imageUrl.substring(0, filenameIndex) + filename;
                }

                Request request = new Request.Builder()
                        .get()
                        .url(finalURL)
                        .build();
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 77), XorDecoder.decode(new byte[]{}, 196) + imageUrl);
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 180), StringDecryptor.decrypt(new byte[]{}, 186) + finalURL);
                // The call runs asynchronously, and both callbacks run on an OkHttp thread. They
                // report through notifyError or postBitmap, keyed by the original imageUrl rather
                // than finalURL.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        notifyError(ImageCache.this, imageUrl, StringDecryptor.decrypt(new byte[]{}, 223) + e.getMessage());

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read into memory, because it may be decoded up to
                            // three times and may also be written to disk as it is.
                            byte[] bytes = response.body().bytes();

                            // decode bounds and optimize bitmap size
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            // A bounds-only decode fills outWidth and outHeight without allocating
                            // pixels, and computePowerOfTwoSampleSize needs those two values.
                            options.inJustDecodeBounds = true;

                            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(bais, null, options);
                            bais.close();

                            // factor counts how many whole 80 KiB blocks the body spans, minus
                            // one, so with integer division any body under 81920 bytes gives -1.
                            // Example: 409600 bytes give 409600 / 81920 - 1 = 4.
                            int factor = (bytes.length / (80 * 1024)) - 1;

                            // The budget is 262144 pixels with no minimum side. Example: a 2000 x
                            // 1500 image gives ceil(sqrt(3000000 / 262144)) = 4, already a power
                            // of two, so the sample size is 4.
                            int sampleSize = computePowerOfTwoSampleSize(options, -1, 256 * 1024);

                            options.inSampleSize = sampleSize;

                            if (sampleSize > 1) {
                                // When downsampling, the byte estimate is divided by the square of
                                // the sample size. Example: 409600 bytes at sample size 4 give
                                // 409600 / 16 / 81920 - 1 = -1.
                                factor = ((bytes.length / (sampleSize * sampleSize)) / (80 * 1024)) - 1;
                            }

                            AppLog.log(StringDecryptor.decrypt(new byte[]{}, 145), StringDecryptor.decrypt(new byte[]{}, 237) + formatByteCount(bytes.length));

                            if (factor > 1) {
                                AppLog.log(XorDecoder.decode(new byte[]{}, 13), XorDecoder.decode(new byte[]{}, 157) + options.inSampleSize);
                            }

                            // Recompression is chosen when the image will be downsampled or the
                            // body is at least 80 KiB, so only a small body that needs no
                            // downsampling is stored byte for byte. Example: 51200 bytes at sample
                            // size 1 give factor -1 and are saved raw, while 102400 bytes give
                            // factor 0 and are recompressed.
                            boolean doCompress = options.inSampleSize >= 2 || factor >= 0;

                            // Without this reset the next decode would again return only bounds
                            // and no pixels.
                            options.inJustDecodeBounds = false;

                            if (doCompress) {

                                bais = new ByteArrayInputStream(bytes);
                                Bitmap resized = BitmapFactory.decodeStream(bais, null, options);

                                bais.close();
                                if (resized != null) {
                                    AppLog.log(StringDecryptor.decrypt(new byte[]{}, 87), StringDecryptor.decrypt(new byte[]{}, 204));
                                    // storeBitmap writes the file and records its path before the
                                    // listeners are called, so a later isCached finds it. The
                                    // listeners receive the decoded resized bitmap.
                                    storeBitmap(ImageCache.this, context, 90, imageUrl, resized);
                                    postBitmap(ImageCache.this, imageUrl, resized);
                                    return;
                                }
                                notifyError(ImageCache.this, imageUrl, StringDecryptor.decrypt(new byte[]{}, 37));
                                return;

                            } else {
                                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 97), StringDecryptor.decrypt(new byte[]{}, 62));
                                saveToDisk(ImageCache.this, context, imageUrl, bytes);
                            }

                            AppLog.log(StringDecryptor.decrypt(new byte[]{}, 190), StringDecryptor.decrypt(new byte[]{}, 183) + filePaths.get(imageUrl));
                            File file = new File(filePaths.get(imageUrl));

                            AppLog.log(StringDecryptor.decrypt(new byte[]{}, 69), file.exists() + StringDecryptor.decrypt(new byte[]{}, 243) + filePaths.get(imageUrl) + XorDecoder.decode(new byte[]{}, 79) + file.getTotalSpace());

                            Bitmap test = BitmapFactory.decodeFile(filePaths.get(imageUrl));
                            if (test == null) {
                                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 96), XorDecoder.decode(new byte[]{}, 71));
                                decodeBitmap(bytes);
                            }

                            // This decode uses no options, so the bitmap is full size; this path
                            // is only taken when the sample size was 1 anyway.
                            bais = new ByteArrayInputStream(bytes);
                            Bitmap bitmap = BitmapFactory.decodeStream(bais);
                            bais.close();

                            if (bitmap != null) {
                                postBitmap(ImageCache.this, imageUrl, bitmap);
                            } else {

                                // When BitmapFactory cannot decode the bytes, Glide fetches
                                // imageUrl itself. future.get blocks this OkHttp thread until
                                // Glide finishes, and any failure leaves b null, which becomes an
                                // error.
                                Future<Bitmap> future = Glide.with(context)
                                        .asBitmap()
                                        .load(imageUrl)
                                        .submit();
                                Bitmap b = null;
                                try {
                                    b = future.get();
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                }
                                if (b != null) {
                                    postBitmap(ImageCache.this, imageUrl, b);
                                } else
                                    notifyError(ImageCache.this, imageUrl, StringDecryptor.decrypt(new byte[]{}, 37));
                            }

                        } catch (Throwable e) {
                            // Any Throwable while handling the response ends as a single error
                            // message sent to every waiting listener.
                            e.printStackTrace();
                            notifyError(ImageCache.this, imageUrl, StringDecryptor.decrypt(new byte[]{}, 222) + e.getMessage());
                        }
                    }
                });


            } catch (Throwable e) {
                // Reached when encoding the file name or building the request throws, for example
                // on a URL that OkHttp rejects.
                notifyFailure(imageUrl, XorDecoder.decode(new byte[]{}, 55) + e.getMessage());
            }
            }
    }

    /**
     * Decodes data at full size (inSampleSize 1) and returns the bitmap, or null when
     * BitmapFactory cannot decode the bytes. A failure to close the in-memory stream is only
     * printed.
     */
    public static Bitmap decodeBitmap(byte[] data){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize=1;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        SoftReference<Bitmap> b1 = new SoftReference<>(BitmapFactory.decodeStream(bais, null, options));
        Bitmap bx = b1.get();
        try {
            bais.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return bx;
    }

    /**
     * Returns true only when a path is recorded and the file at that path decodes, so a deleted or
     * damaged file counts as not cached. The decoded bitmap itself is discarded.
     */
    public final boolean isCached(String imageUrl) {
        String pathImg = filePaths.get(imageUrl);
        if (pathImg != null) {
        final Bitmap bx = BitmapFactory.decodeFile(pathImg);
            if (bx != null)
                return true;
        }
        return false;
    }

    public final void removePending(final String imageUrl) {
        pendingListeners.remove(imageUrl);
    }

    /**
     * find looks for any occurrence, so this is true when the decoded pattern matches anywhere in
     * str. The pattern is compiled again on every call.
     */
    public boolean needsEncoding(String str) {
       return Pattern.compile(StringDecryptor.decrypt(new byte[]{}, 163)).matcher(str).find();
    }

    /**
     * lowerBound is the smallest factor that keeps w*h/factor² within maxNumOfPixels. upperBound
     * is the largest factor that keeps both sides at least minSideLength. A value of -1 disables
     * either limit. When the bounds do not overlap, lowerBound wins. Example: 2000 x 1500 with
     * 262144 pixels and no side limit gives lowerBound 4, upperBound 128 and result 4.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                 int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    /**
     * Rounds the factor up to a power of two when it is 8 or less, and up to a multiple of 8 above
     * that. Examples: 3 becomes 4, 5 becomes 8, and 11 becomes (11 + 7) / 8 * 8 = 16.
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options,
                                                  int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Does nothing when no download is pending for the URL. Otherwise the posted runnable calls
     * onError on each listener in the set at that moment, empties the set and removes the entry,
     * so the next loadBitmap for the URL starts a new download.
     */
    public final void notifyFailure(final String imageUrl, final String errMsg){
        if (pendingListeners.containsKey(imageUrl)) {
            TaskScheduler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Set<ImageLoadCallback> listeners = pendingListeners.get(imageUrl);
                    if (listeners != null) {
                        if (listeners.size() > 0) {
                            for (ImageLoadCallback cb : listeners) {
                                cb.onError(imageUrl,errMsg);
                            }
                            listeners.clear();
                        }
                    }

                    removePending(imageUrl);
                }
            });
        }
    }

    /**
     * Creates the directory if it is missing. If it already exists while filePaths is empty, which
     * holds before this instance's first successful write, every file directly inside it is
     * deleted, since no recorded path points at them. Once the map has entries, nothing is
     * removed.
     */
    public final void prepareDirectory(File cacheFiles) {
        if (cacheFiles.exists() == false) {
            cacheFiles.mkdirs();
        } else {
            if (filePaths.size() == 0) {
                File[] files = cacheFiles.listFiles();
                if (files != null && files.length > 0) {
                    for (File f2del : files) {
                        f2del.delete();
                    }
                }
            }
        }
    }

    /**
     * Produces the bytes that writeToDisk stores and returns a bitmap: the given one, or a smaller
     * decoded one when the PNG branch had to shrink it. Bitmaps without alpha are written as JPEG,
     * and those with alpha stay PNG.
     */
    public final Bitmap compressAndStore(Context context, int quality, String imageUrl, Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            boolean hasAlpha = bitmap.hasAlpha();

            if (!hasAlpha) {
                AppLog.log(StringDecryptor.decrypt(new byte[]{}, 137), StringDecryptor.decrypt(new byte[]{}, 84));
                Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;

                // With the quality of 90 passed in by the download path, the first pass always
                // runs. Later passes lower the quality by 5 while the output exceeds 80 KiB, so
                // the last attempt is at quality 10. Example: 120 KiB at quality 90 and then 70
                // KiB at 85 stops the loop with the quality-85 bytes.
                while (baos.toByteArray().length > (80 * 1024) && quality > 5 || quality == 90) {
                    baos.reset(); // Reset the ByteArrayOutputStream
                    bitmap.compress(fmt, quality, baos);
                    quality -= 5;
                }
            } else {
                AppLog.log(XorDecoder.decode(new byte[]{}, 249), StringDecryptor.decrypt(new byte[]{}, 145));

                Bitmap.CompressFormat fmt = Bitmap.CompressFormat.PNG;
                // PNG is lossless and ignores quality, so its size can only be cut by decoding
                // fewer pixels.
                bitmap.compress(fmt, quality, baos);

                if (baos.toByteArray().length > (80 * 1024)) {
                    AppLog.log(XorDecoder.decode(new byte[]{}, 105), XorDecoder.decode(new byte[]{}, 47) + formatBytes(baos.toByteArray().length));
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                    BitmapFactory.decodeStream(bais, null, options);
                    // The budget here is 65536 pixels. Example: 1024 x 768 gives ceil(sqrt(786432
                    // / 65536)) = 4, so the image is decoded at 256 x 192.
                    options.inSampleSize = computePowerOfTwoSampleSize(options, -1, 64 * 1024);

                    // Decode the image into a smaller size for compression
                    options.inJustDecodeBounds = false;
                    // RGB_565 stores no alpha and uses half the memory per pixel of ARGB_8888. The
                    // result is compressed once more with no further size check.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bais = new ByteArrayInputStream(baos.toByteArray());
                    bitmap = BitmapFactory.decodeStream(bais, null, options);

                    baos.reset(); // Reset the ByteArrayOutputStream

                    bitmap.compress(fmt, quality, baos);
                }
            }

            // writeToDisk catches its own IOException, so a failed write still returns the bitmap
            // here, with no path recorded.
            writeToDisk(context, imageUrl, baos.toByteArray());
            baos.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;

    }

    /**
     * A URL with no recorded path gets an answer at once on the calling thread. Otherwise
     * DiskLoadTask decodes the file on the thread pool. Disk hits bypass pendingListeners, so each
     * caller gets its own decode.
     */
    public final void loadFromDisk(String imageUrl, final ImageLoadCallback listener) {
        if (filePaths == null || filePaths.get(imageUrl) == null) {
            listener.onError(imageUrl,StringDecryptor.decrypt(new byte[]{}, 65));
            return;
        }

        final String key = imageUrl;
        ThreadPoolManager.getInstance().execute(new DiskLoadTask(this,key,listener));

    }

    public final void writeToDisk(Context context, String imageUrl, byte[] dataToWrite) {
        // Context.getDir creates the directory if needed, in MODE_PRIVATE, and prepareDirectory
        // runs before every write.
        final File cacheFiles = context.getDir(StringDecryptor.decrypt(new byte[]{}, 175), Context.MODE_PRIVATE);
        prepareDirectory(cacheFiles);

        try {
            // The file name comes from Md5Util2.md5 of the URL rather than from the URL itself.
            String name = Md5Util2.md5(imageUrl);
            final File pic = new File(cacheFiles.getAbsolutePath(), name);
            AppLog.log(XorDecoder.decode(new byte[]{}, 6), StringDecryptor.decrypt(new byte[]{}, 235) + pic.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(pic);
            fos.write(dataToWrite);
            AppLog.log(XorDecoder.decode(new byte[]{}, 208), XorDecoder.decode(new byte[]{}, 158) + formatBytes(pic.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after the stream is flushed and closed. An IOException
            // before this point skips it, leaves the URL unrecorded and is only logged.
            filePaths.put(imageUrl, pic.getAbsolutePath());
        } catch (IOException e) {

            AppLog.log(XorDecoder.decode(new byte[]{}, 229), XorDecoder.decode(new byte[]{}, 176) + e.getMessage());
        }
    }


    /**
     * Does nothing when no download is pending. Otherwise the posted runnable gives each listener
     * its own mutable RGB_565 copy, then recycles the original, so the listeners' bitmaps stay
     * usable after the source is freed. A copy that returns null or throws gives that listener
     * onError instead, and the entry is then removed as in notifyFailure.
     */
    public final void deliverBitmap(final String imageUrl, final Bitmap bitmap) {
        if (pendingListeners.containsKey(imageUrl)) {
                    TaskScheduler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Set<ImageLoadCallback> listeners = pendingListeners.get(imageUrl);
                            if (listeners != null) {
                                if (listeners.size() > 0) {
                                    for (ImageLoadCallback cb : listeners) {
                                        try {
                                            Bitmap newBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                            if (newBitmap != null)
                                                cb.onLoaded(imageUrl, newBitmap);
                                            else
                                                cb.onError(imageUrl, XorDecoder.decode(new byte[]{}, 47));
                                        } catch (Exception e) {
                                            cb.onError(imageUrl, StringDecryptor.decrypt(new byte[]{}, 166));
                                        }
                                    }
                                    listeners.clear();
                                    if (bitmap != null)
                                        if (!bitmap.isRecycled()) bitmap.recycle();
                                }
                            }

                            removePending(imageUrl);
                        }
                    });
                }
    }


    /**
     * Returns the object that SingletonBase.getInstance yields for ImageCache.class, cast to this
     * type.
     */
    public static ImageCache sharedInstance() {
        return (ImageCache) SingletonBase.getInstance(ImageCache.class);
    }

    /**
     * Picks the divisor by range: 0 returns a fixed string, under 1024 the count is shown as it
     * is, then 1024, 1024² and 1024³ apply up to 1 MiB, up to 1 GiB and beyond. Negative counts
     * take the first branch. Example: 1536 gives 1536 / 1024.0 = 1.5, formatted with the decoded
     * pattern.
     */
    public static String formatBytes(long bytes) {
        String retval;
        DecimalFormat dfDecimal1 = new DecimalFormat(StringDecryptor.decrypt(new byte[]{}, 94));
        if (bytes == 0)
            return XorDecoder.decode(new byte[]{}, 27);

        if (bytes < 1024)
            retval = dfDecimal1.format((double) bytes) + XorDecoder.decode(new byte[]{}, 215);
        else if (bytes >= 1024 && bytes < (1024L * 1024L)) {
            retval = dfDecimal1.format(bytes / 1024.0) + XorDecoder.decode(new byte[]{}, 240);
        } else if (bytes >= (1024L * 1024L) && bytes < (1024L * 1024L * 1024L))
            retval = dfDecimal1.format(bytes / (1024.0 * 1024.0)) + StringDecryptor.decrypt(new byte[]{}, 206);
        else {
            long result = 1024L * 1024L * 1024L;
            double dres = (double) result;
            retval = dfDecimal1.format(bytes / dres) + StringDecryptor.decrypt(new byte[]{}, 142);
        }
        return retval;
    }

    public static String formatByteCount(long bytes) {
        return formatBytes(bytes);
    }

    /**
     * The static helpers from here down each forward to one instance method; this one returns the
     * bitmap from compressAndStore.
     */
    public static Bitmap storeBitmap(ImageCache cache, Context context, int quality, String imageUrl, Bitmap bitmap) {
        return cache.compressAndStore(context, quality, imageUrl, bitmap);
    }

    public static void notifyError(ImageCache cache, String key, String errMsg) {
        cache.notifyFailure(key,errMsg);
    }

    public static void postBitmap(final ImageCache cache, final String imageUrl, final Bitmap bitmap) {
        cache.deliverBitmap(imageUrl, bitmap);
    }

    public static void saveToDisk(ImageCache cache, final Context context, final String imageUrl, final byte[] dataToWrite) {
        cache.writeToDisk(context, imageUrl, dataToWrite);
    }

    public static void clearPending(final ImageCache cache,String key){
        cache.removePending(key);
    }

    /**
     * Returned as a raw LruCache, so readers such as DiskLoadTask cast each value to String.
     */
    public static LruCache getFilePaths(ImageCache cache) {
        return cache.filePaths;
    }

    public static ConcurrentHashMap getPendingListeners(ImageCache cache) {
        return cache.pendingListeners;
    }

}
