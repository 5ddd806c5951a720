/*
 * Keeps downloaded resources on disk under the app cache directory. It uses three size-bounded
 * DiskLruCache stores for images, data and temporary files, plus a plain directory whose entries
 * are indexed in memory by a name-to-path LruCache. Callers reach it through the shared instance
 * and must call initCaches first; until then every store field is null. Every lookup turns the URL
 * into a key with hashKey, so one URL maps to one entry name in each store. Writes go through
 * writeEntry, reads open a Snapshot and use value index 0, and image loads can be moved to a
 * background pool with fetchAsync.
 */
package com.vivo.mobilead.cache3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.CacheLoadTask;
import app.log.AppLog;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class FileCache {
    /**
     * Shared log tag, also exposed through getTag so the anonymous LruCache subclass inside
     * initCache logs under the same tag.
     */
    private static final String TAG = XorDecoder.decode(new byte[]{}, 35);
    public static FileCache getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Holder idiom: the nested class is initialized only on the first getInstance call, and class
     * initialization runs once, so concurrent first callers all get the same instance.
     */
    public static class SingletonHolder{
        private static final FileCache instance = new FileCache();
        public static FileCache get() {
            return instance;
        }
    }

    /**
     * Image store, opened by initCache with type 1 and a 20 * 1024 * 1024 = 20,971,520 byte limit;
     * stays null if initCaches was not called or opening failed.
     */
    private DiskLruCache imageCache;//图片缓存
    private DiskLruCache dataCache;//数据缓存
    private DiskLruCache tempCache; //临时空间
    /**
     * Directory for offline resources, set only by type 4; each child is named by a hash key,
     * which is how saveFile names it and getFilePath finds it.
     */
    private File cacheDir;  //离线资源缓存管理
    /**
     * Maps hash key to absolute path; android LruCache counts each entry as 1 by default, so the
     * bound passed in initCaches (50) is an entry count, not bytes.
     */
    private LruCache<String, String> pathIndex;  //文件路径索引可以根据url快速获取到文件

    /**
     * Private so the holder's field is the only instance.
     */
    private FileCache() {

    }

    /**
     * Each call fills exactly one field, chosen by the first argument; the fourth call's limit of
     * 50 is read as an entry count because type 4 builds an LruCache instead of a DiskLruCache.
     */
    public void initCaches(Context context) {
        initCache(1, context, StringDecryptor.decrypt(new byte[]{}, 130), 1, 1, 20 * 1024 * 1024L);
        initCache(2, context, StringDecryptor.decrypt(new byte[]{}, 201), 1, 1, 10 * 1024 * 1024L);
        initCache(3, context, XorDecoder.decode(new byte[]{}, 157), 1, 1, 10 * 1024 * 1024L);
        initCache(4, context, XorDecoder.decode(new byte[]{}, 211), 1, 1, 50 );
    }

    /**
     * version and valueCount go straight to DiskLruCache.open; valueCount 1 gives one value per
     * entry, which is why every read and write below uses index 0.
     */
    private void initCache(int type, Context context, String dirName, int version, int valueCount, long maxSize) {
        String cacheDirName;   //缓存目录路径
        // dirName is appended with no separator added, so the result is only a child of the cache
        // directory if dirName carries its own.
        cacheDirName = context.getCacheDir().getAbsolutePath() + dirName;
        File cacheDirT = new File(cacheDirName);
        // mkdir creates only the last path level; if it fails, the following exists check skips
        // setup and the matching field stays null.
        if (!cacheDirT.exists()) {
            cacheDirT.mkdir();
        }
        if (cacheDirT.exists()) {
            try {
                if (type == 1) {
                    imageCache = DiskLruCache.open(cacheDirT, version, valueCount, maxSize);
                } else if (type == 2) {
                    dataCache = DiskLruCache.open(cacheDirT, version, valueCount, maxSize);
                } else if (type == 3) {
                    tempCache = DiskLruCache.open(cacheDirT, version, valueCount, maxSize);
                } else if (type == 4) {
                    cacheDir = cacheDirT;
                    // entryRemoved is called on eviction, on replacement by put and on remove, but
                    // only true evictions delete anything, so re-putting a key with a new path
                    // leaves the old directory on disk.
                    pathIndex  = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            AppLog.log(FileCache.getTag(), key + XorDecoder.decode(new byte[]{}, 194) + oldValue + StringDecryptor.decrypt(new byte[]{}, 84) + newValue);
                            if (evicted) {
                                // The evicted value is the absolute path stored in the index, so
                                // this deletes the whole extracted directory, asynchronously.
                                FileUtils.deleteDirAsync(oldValue);
                            }
                        }
                    };

                    File listFile = cacheDirT;
                    // Rebuilds the index from disk at start-up; if there are more than 50
                    // children, the earliest ones put are evicted during this loop and their
                    // directories deleted.
                    for (File item : listFile.listFiles()) {
                        pathIndex.put(item.getName(), item.getAbsolutePath());
                    }
                }
            } catch (IOException e) {
                // An open failure is logged only; the store field stays null and later calls take
                // their null-store branches.
                AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 253) + e.getMessage());
            } catch (Exception e) {
                AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 244) + e.getMessage());
            }
        }
    }

    /**
     * Lower-case hex with two digits per byte: byte -1 becomes -1 & 255 = 255 and prints "ff",
     * byte 10 prints "a" and is padded to "0a"; a null array gives "".
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < bytes.length; index++) {
            String hexString = Integer.toHexString(bytes[index] & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * 获取文件
     */
    public String getFilePath(String url) {
        // Checks the in-memory index first, then falls back to the file cacheDir/key, and warms
        // the index on a disk hit so the next call skips the exists check.
        String key = hashKey(url);
        String filePathIndex = pathIndex.get(key);
        if (!TextUtils.isEmpty(filePathIndex)) {
            return filePathIndex;
        } else {
            String filePath = cacheDir.getAbsolutePath() + File.separator + key;
            File file = new File(filePath);
            if (file.exists()) {
                filePathIndex = file.getAbsolutePath();
                pathIndex.put(key, filePathIndex);
                return filePathIndex;
            } else {
                // An empty string means not cached; callers should test with isEmpty rather than
                // for null.
                return "";
            }
        }
    }

    /**
     * 保存文件
     */
    public boolean saveFile(String url, InputStream inputStream) {
        // If the key is already indexed this returns true at once without reading the stream, so
        // the caller's stream is left unread.
        try {
            String key = hashKey(url);
            String filePathIndex = pathIndex.get(key);
            if (!TextUtils.isEmpty(filePathIndex)) {
                return true;
            } else {
                String filePath = cacheDir.getAbsolutePath() + File.separator + key;
                // FileUtils.unzip extracts the stream into the keyed path; only a successful
                // extraction is added to the index, and any exception here ends in false.
                boolean res = FileUtils.unzip(filePath, inputStream);
                if (res) {
                    pathIndex.put(key, filePath);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 获取数据缓存文件路径
     */
    public String getDataPath(Context context, String url) {
        // A path is returned only when the data store already holds the entry; otherwise "".
        if (!containsData(url)){
            return "";
        }
        try {
            // The path is put together by concatenating the cache directory, fixed segments, the
            // hash key and a suffix rather than being asked of the store, so it must keep matching
            // the store's own file layout.
            String tmpPath = context.getCacheDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 150) + XorDecoder.decode(new byte[]{}, 20) + hashKey(url) + StringDecryptor.decrypt(new byte[]{}, 249);
            return tmpPath;
        } catch (Exception e) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 130) + e.getMessage());
        }
        return "";
    }

    /**
     * 获取临时文件路径
     */
    public String getTempPath(Context context, String url) {
        // Same pattern as getDataPath, gated on the temp store holding the entry.
        if (!containsTemp(url)){
            return "";
        }
        try {
            String tmpPath = context.getCacheDir().getAbsolutePath() + XorDecoder.decode(new byte[]{}, 70) + XorDecoder.decode(new byte[]{}, 23) + hashKey(url) + StringDecryptor.decrypt(new byte[]{}, 158);
            return tmpPath;
        } catch (Exception e) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 174) + e.getMessage());
        }
        return "";
    }

    /**
     * 图片保存
     */
    public boolean putImage(String url, InputStream inputStream) {
        // putImage, putTemp and saveData differ only in which store writeEntry targets.
        return writeEntry(imageCache, url, inputStream);
    }

    /**
     * 保存格式为临时文件
     */
    public boolean putTemp(String url, InputStream inputStream) {
        return writeEntry(tempCache, url, inputStream);
    }

    /**
     * 保存数据
     */
    public boolean saveData(String url, InputStream inputStream) {
        return writeEntry(dataCache, url, inputStream);
    }

    /**
     * 读取缓存
     */
    public byte[] readBytes(String url) {
        // Copies the image entry's value 0 into a new byte array; for a missing entry the snapshot
        // is null, the resulting exception is logged and null is returned.
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream= null;
        byte[] data = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            inputStream = snapshot.getInputStream(0);
            if (null != inputStream)
            {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // The buffer is sized to the entry length, so a complete entry usually arrives in
                // one read; the loop stops when read returns -1 or 0.
                byte[] bytes =  new byte[(int) snapshot.getLength(0)];;
                inputStream.mark(bytes.length);
                int len = inputStream.read(bytes, 0, bytes.length);
                while (len > 0) {
                    byteArrayOutputStream.write(bytes, 0, len);
                    len = inputStream.read(bytes, 0, bytes.length);
                }
                byteArrayOutputStream.flush();
                data = byteArrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 138) + e.getMessage());
        } finally {
            DiskLruCache.closeQuietly(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 179) + e.getMessage());
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 59) + e.getMessage());
                }

            }
        }
        return data;
    }

    /**
     * Returns true only after a commit; a null editor, a failure or a missing store all give
     * false.
     */
    public boolean writeEntry(DiskLruCache entry, String url, InputStream inputStream) {
        if (entry == null) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 173));
            return false;
        }
        boolean ret = false;
        String key = hashKey(url);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream bos = null;
        BufferedInputStream bi = null;
        try {
            // A null editor makes the method skip writing and leaves ret false.
            editor = entry.edit(key);
            if (editor != null) {
                OutputStream os = editor.newOutputStream(0);
                bos = new BufferedOutputStream(os, 1024 * 8);
                // Both streams are buffered 8 KB, so the byte-at-a-time loop below works in memory
                // rather than making one call per byte on the underlying streams.
                bi = new BufferedInputStream(inputStream, 1024 * 8);

                int temp;
                while ((temp = bi.read()) != -1) {
                    bos.write(temp);
                }
                bos.flush();
                // Commit publishes the entry only after all bytes are flushed, so readers never
                // see a half-written value.
                editor.commit();
                ret = true;
            }
            // Flushed whether or not an editor was obtained.
            entry.flush();
        } catch (IOException e) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 97) + e.getMessage());
            if (editor != null) {
                try {
                    // Abort discards the partly written value so the key is not left half-written.
                    editor.abort();
                } catch (Exception e1) {
                    AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 182) + e.getMessage());
                }
            }
        } catch (Exception e) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 11) + e.getMessage());
        } finally {
            try {
                // Closing bi also closes the caller's stream, so callers must not reuse it after
                // this method.
                IoUtils.closeQuietly(bos);
                IoUtils.closeQuietly(bi);
            } catch (Exception e) {
                AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 114) + e.getMessage());
            }
        }
        return ret;
    }

    /**
     * 缓存中是否包含
     */
    public boolean containsImage(String urlKey) {
        return hasEntry(imageCache, urlKey);
    }

    public boolean containsData(String urlKey) {
        return hasEntry(dataCache, urlKey);
    }

    public boolean containsTemp(String urlKey) {
        return hasEntry(tempCache, urlKey);
    }

    /**
     * An empty URL returns false before the store is touched; a found snapshot gives true and is
     * closed in the finally block, while any exception leaves the result false.
     */
    public boolean hasEntry(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (cache == null) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 44));
            return false;
        }

        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            if (!TextUtils.isEmpty(key)) {
                snapshot = cache.get(key);
                if (snapshot != null) {
                    return true;
                }
            }
        } catch (IOException e) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 144) + e.getMessage());
        } catch (Exception e) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 76) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 218) + e.getMessage());
                }
                return true;
            }

            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 64) + e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Null or empty input returns null, not an empty list, so callers must handle both; the order
     * of the input is kept.
     */
    public ArrayList<String> filterUncached(ArrayList<String> imageUrls) {
        if (imageUrls == null || imageUrls.isEmpty()) {
            return null;
        }

        ArrayList<String> un_downloads = new ArrayList<>();

        for (String url : imageUrls) {
            if (!containsImage(url)) {
                un_downloads.add(url);
            }
        }
        return un_downloads;
    }

    /**
     * The digest algorithm is named by the decrypted string; if it is unavailable, the key falls
     * back to the decimal String.hashCode, which can be negative and then starts with a minus
     * sign.
     */
    private String hashKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, 248));
            // getBytes uses the platform default charset, so keys depend on it for non-ASCII URLs.
            mDigest.update(url.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    /**
     * Asks the store for the entry's value-0 file directly, without opening a snapshot; a missing
     * file or any exception, including a null store, gives null.
     */
    public File getFile(String url) {
        try {
            String key = hashKey(url);
            File file = imageCache.getFile(key, 0);
            return file.exists() ? file : null;
        } catch (Exception e) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 184) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.closeQuietly((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Decodes at full size; null is returned for an empty URL, a missing store, a missing entry or
     * data BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (imageCache == null) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 15));
            return null;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 109) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 31) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 140) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    public Bitmap decodeBitmap(String url, int sampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (imageCache == null) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 109));
            return null;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                // inSampleSize shrinks both sides by the factor, so 4 gives 1/4 width and height
                // and 1/16 of the pixels; values of 1 or less decode at full size.
                if (sampleSize > 1) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
            AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 166) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 53) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 250) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set nothing is allocated, and outWidth
     * and outHeight are set to -1 if the header cannot be decoded.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (imageCache == null) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 227));
            return null;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot == null) {
                return null;
            }
            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 173) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 217) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 54) + e.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Returns 1 for an empty URL, a missing store or entry, or both requested sides zero.
     */
    public int calculateSampleSize(String url, float reqWidth, float reqHeight) {
        /**
         * inSampleSize表示缩略图大小为原始图片大小的几分之一。若该值为3，则取出的缩略图的宽和高都是原始图片的1/3，图片大小就为原始大小的1/9
         * **/
        if ((TextUtils.isEmpty(url)) || (reqWidth == 0 && reqHeight == 0)) {
            return 1;
        }
        if (imageCache == null) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 79));
            return 1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            snapshot = imageCache.get(key);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                // 只解析图片尺寸
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // Example: a 1080x1920 image with a requested 300x400 gives floor(1080/300) = 3
                // and floor(1920/400) = 4, and the min is 3; if one side is zero it counts as 1,
                // so the min, and the result, is 1.
                int be = Math.min(reqWidth == 0 ? 1 : (int) Math.floor(options.outWidth / reqWidth), reqHeight == 0 ? 1 : (int) Math.floor(options.outHeight / reqHeight));
                // An image smaller than the request gives 0, which is raised to 1 so decodeBitmap
                // never gets a factor below 1.
                return be > 1 ? be : 1;
            }
        } catch (Exception e) {
            AppLog.log(TAG, XorDecoder.decode(new byte[]{}, 92) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 87) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    AppLog.log(TAG, StringDecryptor.decrypt(new byte[]{}, 122) + e.getMessage());
                }
            }
        }
        return 1;
    }

    /**
     * 加载图片
     */
    public void fetchAsync(String urlKey, int type, LoadCallback loadImageCallback) {
        // With a callback, an empty key or an unopened store is reported at once on the calling
        // thread with a null result.
        if ((TextUtils.isEmpty(urlKey) || imageCache == null) && loadImageCallback != null) {
            loadImageCallback.onResult(urlKey, null);
            return;
        }
        // Loading runs on ThreadUtils' large pool, not on the calling thread; the key, type and
        // callback are passed to CacheLoadTask.
        ThreadUtils.runOnLargePool(new CacheLoadTask(urlKey, type, loadImageCallback));
    }

    /**
     * Lets the anonymous LruCache subclass in initCache and other classes log under this class's
     * tag.
     */
    public static String getTag() {
        return TAG;
    }
}
