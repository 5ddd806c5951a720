/*
 * Runnable that logs the name of the thread running it and then calls InfoReporter.report(), so it
 * can be handed to any executor.
 */
package com.qq.ads.comm.plugin.util;

import app.crypto.strings.StringDecryptor;

public final class ReportTask implements Runnable {
   @Override
   public void run() {
      DebugLog.d(StringDecryptor.decrypt(new byte[]{}, 107), new Object[]{Thread.currentThread().getName()});
      InfoReporter.report();
   }
}
