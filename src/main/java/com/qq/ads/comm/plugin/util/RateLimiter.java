/*
 * Token bucket that holds up to capacity tokens, refills continuously at capacity tokens per
 * minute, and has tryAcquire spend one token per allowed call. No method synchronizes, so
 * concurrent callers share the fields without locking.
 */
package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public final class RateLimiter {
   private final int capacity;
   /**
    * -1 marks that tryAcquire has not been called yet.
    */
   private long lastRefreshTime = -1L;
   private double tokens;

   public RateLimiter(int capacity) {
      this.capacity = capacity;
      this.tokens = capacity;
   }

   public int getCapacity() {
      return this.capacity;
   }

   // Returns true when no token is left (the call is limited); otherwise takes one token and returns false.
   public boolean tryAcquire() {
      long last = this.lastRefreshTime;
      boolean limited = false;
      long now = SystemClock.elapsedRealtime();
      // The first call only records the time and is never limited, and it spends no token.
      if (last == -1L) {
         this.lastRefreshTime = now;
      } else {
         last = this.lastRefreshTime;
         this.lastRefreshTime = now;
         // Example: capacity 60 and 500 ms since the last call adds 0.5 tokens.
         double refill = (double)(now - last) * ((double)this.capacity / 60000.0D);
         DebugLog.d(XorDecoder.decode(new byte[]{}, 213) + this.tokens + StringDecryptor.decrypt(new byte[]{}, 174) + refill, new Object[0]);

         this.tokens = refill + this.tokens;
         // The cap stops a long idle period from banking more than capacity tokens.
         if (this.tokens > this.capacity) {
            this.tokens = this.capacity;
         }

         if (this.tokens < 1) {
            limited = true;
         } else {
            this.tokens -= 1;
         }
      }

      return limited;
   }
}
