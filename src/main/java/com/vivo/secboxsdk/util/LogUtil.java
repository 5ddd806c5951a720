/*
 * Thin wrappers over android.util.Log that put the same decoded prefix before every caller tag and
 * return Log's result. The three variants differ only in the Log method they call.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.crypto.strings.XorDecoder;

public final class LogUtil {
   public static int logInfo(String tag, String message) {
      String fullTag = new StringBuilder(XorDecoder.decode(new byte[]{}, 113)).append(tag).toString();
      return Log.i(fullTag, message);
   }

   public static int logError(String tag, String message) {
      String fullTag = new StringBuilder(XorDecoder.decode(new byte[]{}, 113)).append(tag).toString();
      return Log.e(fullTag, message);
   }

   public static int logErrorWithThrowable(String tag, String message, Throwable throwable) {
      String fullTag = new StringBuilder(XorDecoder.decode(new byte[]{}, 113)).append(tag).toString();
      return Log.e(fullTag, message, throwable);
   }
}
