/*
 * Keeps the SDK's log, main and temp cache directories under a size limit taken from the SM
 * settings. cleanCache sums their sizes and, once the total reaches the limit, asks trimFiles to
 * free the excess; clearCacheAsync runs cleanCache on an executor. trimFiles hands each directory
 * to deleteFiles, which recursively removes entries older than the retention window, oldest first,
 * until the freed byte count reaches the target. Settings are read again on every call, so
 * instances hold no state.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 缓存清理
 */
public class CacheCleaner {
    // 日志标签
    private static final String TAG = XorDecoder.decode(new byte[]{}, 202);

    public static String getTag() {
        return TAG;
    }

    // 删除指定文件或目录下的文件（包括子目录），返回释放的大小
    public long deleteFiles(File fileOrDir, long targetReleaseSize, FileFilter filter, Comparator<File> comparator) {
        long releasedSize = 0L;
        if (fileOrDir == null || !fileOrDir.exists()) {
            return releasedSize;
        }
        if (fileOrDir.isDirectory()) {
            if (fileOrDir.listFiles().length == 0) {
                DebugLog.log(TAG, new StringBuilder().append(XorDecoder.decode(new byte[]{}, 19)).append(fileOrDir.getAbsolutePath()).toString());
                fileOrDir.delete();
                return releasedSize;
            }
            File[] filesToDelete = fileOrDir.listFiles(filter);
            if (filesToDelete == null) {
                return releasedSize;
            }
            Arrays.sort(filesToDelete, comparator);
            for (File file : filesToDelete) {
                if (releasedSize < targetReleaseSize) {
                    releasedSize += deleteFiles(file, targetReleaseSize - releasedSize, filter, comparator);
                }
            }
            if (fileOrDir.listFiles().length == 0) {
                DebugLog.log(TAG, new StringBuilder().append(XorDecoder.decode(new byte[]{}, 111)).append(fileOrDir.getAbsolutePath()).toString());
                fileOrDir.delete();
            }
        } else if (fileOrDir.isFile()) {
            try {
                long fileSize = fileOrDir.length();
                if (fileOrDir.delete()) {
                    DebugLog.log(TAG, new StringBuilder().append(XorDecoder.decode(new byte[]{}, 242)).append(fileOrDir.getAbsolutePath()).toString());
                    releasedSize += fileSize;
                }
            } catch (Exception e) {
                DebugLog.log(TAG, StringDecryptor.decrypt2(new byte[]{}, 0) + fileOrDir.getAbsolutePath(), e);
            }
        }
        return releasedSize;
    }

    // 获取指定文件目录的大小
    public long getTotalSize(List<File> dirList) {
        long totalSize = 0;
        if (dirList != null && !dirList.isEmpty()) {
            for (File dir : dirList) {
                totalSize += CacheFileUtil.getDirSize(dir);
            }
        }
        return totalSize;
    }

    // 清理文件直到空间充足
    public void trimFiles(List<File> filesToCheck, long targetReleaseSize) {
        // A non-positive target means there is nothing to free, so the method returns before it
        // computes the cutoff.
        if (filesToCheck == null || filesToCheck.isEmpty() || targetReleaseSize <= 0) {
            return;
        }
        DebugLog.log(TAG, StringDecryptor.decrypt2(new byte[]{}, 124) + SizeFormatter.formatMegabytes(targetReleaseSize));
        // The cutoff is fixed once per trim, so every entry in the pass is judged against the same
        // time; entries modified at or after it are logged and kept.
        final long expireTime = getExpireTime();
        final int cacheDays = getCacheDays();

        long releasedSize = 0L;
        Comparator<File> comparator = getFileTimeComparator();
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.lastModified() < expireTime) {
                    return true;
                } else {
                    DebugLog.log(CacheCleaner.getTag(), new StringBuilder().append(XorDecoder.decode(new byte[]{}, 35)).append(cacheDays).append(XorDecoder.decode(new byte[]{}, 110)).append(file.getAbsolutePath()).toString());
                }
                return false;
            }
        };

        for (File file : filesToCheck) {
            if (releasedSize < targetReleaseSize) {
                releasedSize += deleteFiles(file, targetReleaseSize - releasedSize, filter, comparator);
            } else {
                break;
            }
        }
        DebugLog.log(TAG, XorDecoder.decode(new byte[]{}, 41), new Object[]{SizeFormatter.formatMegabytes(releasedSize)});
    }

    // 判断已用大小是否达到缓存上限（上限无效时返回 false）
    public boolean hasEnoughSpace(long usedSize, long maxCacheSize) {
        boolean result = false;
        // True means the limit has been reached: with a 500 MB limit, 500 MB used gives true and
        // 499 MB gives false. A limit of zero or less is logged and gives false, so cleaning is
        // skipped.
        if (maxCacheSize <= 0) {
            DebugLog.log(TAG, XorDecoder.decode(new byte[]{}, 188), new Object[]{Long.valueOf(maxCacheSize)});
        } else {
            if (usedSize >= maxCacheSize) {
                result = true;
            }
        }
        return result;
    }

    // 异步清理缓存
    public void clearCacheAsync() {
        // Hands cleanCache to the executor in A.b so the caller does not wait on file I/O;
        // cleanCache catches its own exceptions.
        com.qq.e.comm.plugin.util.A.b.execute(new Runnable() {
            @Override
            public void run() {
                cleanCache();
            }
        });
    }

    // 获取缓存文件夹列表
    public List<File> getCacheDirs() {
        List<File> list = new ArrayList<File>();
        File logDir = CacheFileUtil.getLogDir();
        list.add(logDir);
        File mainSubDir = CacheFileUtil.getMainSubDir();
        list.add(mainSubDir);
        File tempSubDir = CacheFileUtil.getTempSubDir();
        list.add(tempSubDir);
        return list;
    }

    // 获取缓存总大小
    public long getTotalCacheSize() {
        List<File> list = getCacheDirs();
        return getTotalSize(list);
    }

    // 获取缓存保留时长（小时）
    public int getCacheDays() {
        // getExpireTime treats this value as hours, and the default 0x48 is 72 hours.
        return GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 198), 0x48);
    }

    // 获取文件时间比较器
    public Comparator<File> getFileTimeComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                long mtime1 = o1.lastModified();
                long mtime2 = o2.lastModified();
                if (mtime1 < mtime2) {
                    return -1;
                } else if (mtime1 == mtime2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };
    }

    // 获取过期时间
    public long getExpireTime() {
        // With the default 72, the cutoff lies 72 × 3,600,000 = 259,200,000 ms before now.
        return System.currentTimeMillis() - getCacheDays() * 60 * 60 * 1000;
    }

    // 获取最大缓存大小
    public long getMaxCacheSize() {
        // The default 0x1f4 is 500, giving 524,288,000 bytes; the first 1024L widens the product
        // to long.
        return GDTADManager.getInstance().getSM().getInteger(StringDecryptor.decrypt2(new byte[]{}, 82), 0x1f4) * 1024L * 1024L;
    }

    // 清理缓存
    public void cleanCache() {
        DebugLog.log(TAG, XorDecoder.decode(new byte[]{}, 88));
        try {
            List<File> list = getCacheDirs();

            // 计算已用空间
            long usedSize = getTotalSize(list);
            long maxCacheSize = getMaxCacheSize();
            boolean isSpaceEnough = hasEnoughSpace(usedSize, maxCacheSize);
            // Not reaching the limit ends the pass without deleting anything.
            if (!isSpaceEnough) {
                DebugLog.log(TAG, StringDecryptor.decrypt2(new byte[]{}, 18), new Object[]{SizeFormatter.formatMegabytes(usedSize), SizeFormatter.formatMegabytes(maxCacheSize)});
                return;
            }
            // 循环删除文件直到删除了指定大小的内存
            // 删除时优先过期时间久的文件
            trimFiles(list, usedSize - maxCacheSize);
        } catch (Exception e) {
            DebugLog.log(TAG, StringDecryptor.decrypt2(new byte[]{}, 208), e);
        }
    }
}
