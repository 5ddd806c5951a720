/*
 * Streams a file through a MessageDigest and returns the digest as an uppercase hex string. It
 * returns an empty string when the path is not a regular file or reading fails. The stream is
 * closed on every exit path, and close errors are only logged. The class also splits the class
 * loader's text description into entries and tests byte arrays for emptiness.
 */
package com.vivo.secboxsdk.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class FileDigest {
   public static String computeFileHash(File file) {
      // Directories and missing paths stop here, before any digest or stream is created.
      if (!file.isFile()) {
         return "";
      }
      FileInputStream stream = null;
      // Reads in 20480-byte chunks, and update uses only the first read bytes, so a short final
      // chunk adds no stale buffer bytes to the digest.
      byte[] buffer = new byte[20480];
      MessageDigest digest = null;
      Exception failure = null;
      try {
         try {
            digest = MessageDigest.getInstance(XorDecoder.decode(new byte[]{}, 94));
            stream = new FileInputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
               digest.update(buffer, 0, read);
            }
         } catch (Exception e) {
            // The exception is kept rather than rethrown so the stream can be closed below before
            // the empty-string result is returned.
            failure = e;
            LogUtil.logErrorWithThrowable(XorDecoder.decode(new byte[]{}, 108),
                    new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 249)).append(e.getMessage()).toString(), e);
         }
      } catch (Throwable t) {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               String message = new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 64)).append(e.getMessage()).toString();
               LogUtil.logErrorWithThrowable(StringDecryptor.decrypt2(new byte[]{}, 81), message, e);
            }
         }
         // Errors that are not Exceptions still close the stream first, then propagate to the
         // caller.
         throw t;
      }

      if (failure != null) {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               String message = new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 59)).append(e.getMessage()).toString();
               LogUtil.logErrorWithThrowable(StringDecryptor.decrypt2(new byte[]{}, 84), message, e);
            }
         }
         return "";
      }

      try {
         stream.close();
      } catch (IOException e) {
         String message = new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 19)).append(e.getMessage()).toString();
         LogUtil.logErrorWithThrowable(XorDecoder.decode(new byte[]{}, 82), message, e);
      }

      // Reached only when no failure was recorded, so digest and stream are both set.
      return toHexString(digest.digest());
   }

   private static String toHexString(byte[] digestBytes) {
      StringBuffer buffer = new StringBuffer();

      for(int i = 0; i < digestBytes.length; ++i) {
         // Masking with 255 turns a signed byte into 0..255; for example, byte -1 gives "ff",
         // which becomes "FF" after uppercasing.
         String hex = Integer.toHexString(digestBytes[i] & 255);
         // Values below 16, such as 10 giving "a", produce one digit, so a decoded prefix is
         // appended before it.
         if (hex.length() == 1) {
            buffer.append(StringDecryptor.decrypt2(new byte[]{}, 28));
         }

         buffer.append(hex);
      }

      return buffer.toString().toUpperCase();
   }

   public static String[] getClassPathEntries() {
      ClassLoader classLoader = FileDigest.class.getClassLoader();
      // Classes loaded by the bootstrap loader report a null loader. Null is returned then, and
      // also when the marker text is absent from the description.
      if (classLoader == null) {
         return null;
      }
      String description = classLoader.toString();
      int start = description.indexOf(StringDecryptor.decrypt2(new byte[]{}, 85));
      if (start != -1) {
         // Text from the marker onward has two decoded patterns removed, the second by regex,
         // before it is split into entries.
         return description.substring(start)
                 .replace(StringDecryptor.decrypt2(new byte[]{}, 23), "")
                 .replaceAll(XorDecoder.decode(new byte[]{}, 65), "")
                 .split(StringDecryptor.decrypt2(new byte[]{}, 186));
      }
      return null;
   }

   public static boolean isEmptyBytes(byte[] bytes) {
      boolean empty;
      // Null and zero-length arrays both count as empty.
      if (bytes != null && bytes.length != 0) {
         empty = false;
      } else {
         empty = true;
      }

      return empty;
   }
}
