/*
 * Builds the cache, temp, log and private directories used by the ad plugin, creating most of them
 * on demand, and resolves files inside them by plain name or by the value from hashKey.
 * Cache-based paths hang off getCacheRoot, which prefers external cache storage over internal.
 * Private paths hang off getPrivateDirRoot, which uses Context.getDir. getValidCachedFile accepts
 * a hashed entry only when its marker file also exists. Hits refresh the modification time of the
 * file they return. Recursive delete and size, and whole-file string read and write, round out the
 * helpers.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.constants.EncodingConstants;
import ad.core.model.Md5Util2;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CacheFileUtil {

  /**
   * Tag passed to DebugLog when a lookup succeeds or throws.
   */
  private static final String TAG = XorDecoder.decode(new byte[]{}, 105);

  /**
   * Child of getBaseDir, created if absent; the mkdirs result is not checked, so the returned
   * directory may still not exist.
   */
  public static File getMainSubDir() {
    File baseDir = getBaseDir();
    if (baseDir == null) {
      return null;
    }
    File photoDir = new File(baseDir, StringDecryptor.decrypt2(new byte[]{}, 88));
    if (!photoDir.exists()) {
      photoDir.mkdirs();
    }
    return photoDir;
  }

  /**
   * Resolves against the application context's internal cache, so any Context passed in yields the
   * same path.
   */
  public static File getAppCacheDir(Context context) {
    File cacheDir = new File(context.getApplicationContext().getCacheDir(), XorDecoder.decode(new byte[]{}, 187));
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    return cacheDir;
  }

  /**
   * Returns a File under getMainSubDir even when nothing is stored there yet, so callers must
   * check exists(). An existing file gets its modification time set to now, marking it as recently
   * used. Returns null for an empty name, a missing directory or any exception.
   */
  public static File getCachedFile(String fileName) {
    File targetFile = null;
    try {
      File baseDir = getMainSubDir();
      if (!TextUtils.isEmpty(fileName) && baseDir != null && baseDir.exists()) {
        File candidate = new File(baseDir, fileName);
        if (candidate.exists()) {
          candidate.setLastModified(System.currentTimeMillis());
        }
        targetFile = candidate;
      }
    } catch (Exception e) {
      DebugLog.log(TAG, StringDecryptor.decrypt2(new byte[]{}, 192), e);
    }
    return targetFile;
  }

  /**
   * Acts only on directories; a plain file passed in is left in place. Children are removed first
   * because File.delete fails on a non-empty directory.
   */
  public static void deleteRecursively(File fileOrDirectory) {
    if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) {
        if (child.isDirectory()) {
          deleteRecursively(child);
        } else {
          child.delete();
        }
      }
      fileOrDirectory.delete();
    }
  }

  /**
   * FileOutputStream truncates, so existing content is replaced. Empty content leaves the file
   * untouched, and IOException is swallowed.
   */
  public static void writeStringToFile(File file, String content) {
    if (file == null || TextUtils.isEmpty(content)) {
      return;
    }
    try {
      FileOutputStream outputStream = new FileOutputStream(file);
      outputStream.write(content.getBytes(EncodingConstants.CHARSET));
      outputStream.flush();
      outputStream.close();
    } catch (IOException e) {
    }
  }

  /**
   * Sums regular-file lengths recursively. A directory holding a 100-byte file and a subdirectory
   * with a 50-byte file gives 150. A null argument or a plain file gives 0, not its length.
   */
  public static long getDirSize(File fileOrDirectory) {
    long size = 0;
    if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
      for (File child : fileOrDirectory.listFiles()) {
        if (child.isDirectory()) {
          size = (size + getDirSize(child));
        } else {
          size = (size + child.length());
        }
      }
    }
    return size;
  }

  /**
   * Unlike its siblings, does not create the directory.
   */
  public static File getGdtCacheDir() {
    File cacheDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecryptor.decrypt2(new byte[]{}, 250));
    return cacheDir;
  }

  public static File getContextCacheDir(Context context) {
    File cacheDir = new File(context.getApplicationContext().getCacheDir(), XorDecoder.decode(new byte[]{}, 79));
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    return cacheDir;
  }

  /**
   * Looks up the hashed name under getTempSubDir. With no marker file, the result is null. With
   * marker and file both present, both are touched and the file is returned. With a marker but no
   * file, the stale marker is deleted and null is returned.
   */
  public static File getValidCachedFile(String fileName) {
    try {
      File tempDir = getTempSubDir();
      if (tempDir == null) {
        return null;
      }
      String hashedFileName = hashKey(fileName);
      if (TextUtils.isEmpty(hashedFileName)) {
        return null;
      }
      // The cached file only counts when its marker file exists as well
      File completeFlagFile = new File(tempDir, hashedFileName + XorDecoder.decode(new byte[]{}, 195));
      File targetFile = new File(tempDir, hashedFileName);
      if (!completeFlagFile.exists()) {
        return null;
      } else if (targetFile.exists()) {
        targetFile.setLastModified(System.currentTimeMillis());
        completeFlagFile.setLastModified(System.currentTimeMillis());
        DebugLog.log(TAG, StringDecryptor.decrypt2(new byte[]{}, 206), new Object[]{targetFile.getName()});
        return targetFile;
      } else {
        completeFlagFile.delete();
        return null;
      }
    } catch (Exception e) {
      DebugLog.log(TAG, XorDecoder.decode(new byte[]{}, 8), e);
    }
    return null;
  }

  /**
   * getExternalCacheDir returns null when external storage is unavailable, so internal cache is
   * the fallback.
   */
  public static File getCacheRoot() {
    File cacheRoot = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
    File backupCacheRoot = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
    return cacheRoot == null ? backupCacheRoot : cacheRoot;
  }

  /**
   * The buffer is sized from available(), which for a regular file is its remaining length.
   * Returns null when the file is missing or reading fails.
   */
  public static String readFileToString(File file) {
    String result = null;
    if (file == null || !file.exists()) {
      return result;
    }
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(file);
      int size = inputStream.available();
      byte[] buffer = new byte[size];
      inputStream.read(buffer);
      result = new String(buffer, EncodingConstants.CHARSET);
    } catch (IOException e) {
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
      }
    }
    return result;
  }

  /**
   * Callers treat an empty result as a failed hash and return null.
   */
  public static String hashKey(String key) {
    return Md5Util2.md5(key);
  }

  /**
   * Its location follows getCacheRoot, so it moves between external and internal storage depending
   * on availability.
   */
  public static File getBaseDir() {
    File baseDir = new File(getCacheRoot(), XorDecoder.decode(new byte[]{}, 10));
    if (!baseDir.exists()) {
      baseDir.mkdirs();
    }
    return baseDir;
  }

  public static File getHashedFile(String fileName) {
    File filesSubDir = getFilesSubDir();
    if (filesSubDir == null) {
      return null;
    }
    String hashedFileName = hashKey(fileName);
    if (TextUtils.isEmpty(hashedFileName)) {
      return null;
    }
    File targetFile = new File(filesSubDir, hashedFileName);
    return targetFile;
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if needed.
   */
  public static File getPrivateDir() {
    File file = new File(GDTADManager.getInstance().getAppContext().getDir(XorDecoder.decode(new byte[]{}, 115), 0).getAbsolutePath());
    file.mkdirs();
    return file;
  }

  /**
   * Appends a fixed child name to the getPrivateFile path; nothing is created.
   */
  public static File getPrivateSubFile(String fileName) {
    return new File(getPrivateFile(fileName).getAbsolutePath() + File.separator + XorDecoder.decode(new byte[]{}, 192));
  }

  public static File getFilesSubDir() {
    File dir = new File(getPrivateDirRoot(), XorDecoder.decode(new byte[]{}, 17));
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * Relies on File.toString giving the path when concatenated; the subdirectory is not created.
   */
  public static File getLocalFile(String fileName) {
    return new File(getPrivateSubDir() + File.separator + fileName);
  }

  public static File getSecondarySubDir() {
    File baseDir = getBaseDir();
    if (baseDir == null) {
      return null;
    }
    File soundDir = new File(baseDir, StringDecryptor.decrypt2(new byte[]{}, 251));
    if (!soundDir.exists()) {
      soundDir.mkdirs();
    }
    return soundDir;
  }

  public static File getPrivateFile(String fileName) {
    return new File(getPrivateDirRoot().getAbsolutePath() + File.separator + fileName);
  }

  /**
   * Created on demand under internal cache, independent of external storage.
   */
  public static File getCacheTempDir() {
    File tempDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), XorDecoder.decode(new byte[]{}, 214));
    if (!tempDir.exists()) {
      tempDir.mkdirs();
    }
    return tempDir;
  }

  public static File getPrivateSubDir() {
    return new File(getPrivateDirRoot().getAbsolutePath() + File.separator + StringDecryptor.decrypt2(new byte[]{}, 63));
  }

  public static File getPrivateDirRoot() {
    return GDTADManager.getInstance().getAppContext().getDir(XorDecoder.decode(new byte[]{}, 121), 0);
  }

  public static File getCacheDataDir() {
    File dataDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), XorDecoder.decode(new byte[]{}, 142));
    if (!dataDir.exists()) {
      dataDir.mkdirs();
    }
    return dataDir;
  }

  public static File getCacheDownloadDir() {
    File downloadDir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecryptor.decrypt2(new byte[]{}, 149));
    if (!downloadDir.exists()) {
      downloadDir.mkdirs();
    }
    return downloadDir;
  }

  /**
   * Holds the hashed entries and their marker files read by getValidCachedFile.
   */
  public static File getTempSubDir() {
    File baseDir = getBaseDir();
    if (baseDir == null) {
      return null;
    }
    File tempDir = new File(baseDir, XorDecoder.decode(new byte[]{}, 176));
    if (!tempDir.exists()) {
      tempDir.mkdirs();
    }
    return tempDir;
  }

  public static File getLogDir() {
    File baseDir = getBaseDir();
    if (baseDir == null) {
      return null;
    }
    File logDir = new File(baseDir, StringDecryptor.decrypt2(new byte[]{}, 156));
    if (!logDir.exists()) {
      logDir.mkdirs();
    }
    return logDir;
  }

}
