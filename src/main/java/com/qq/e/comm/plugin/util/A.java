/*
 * Creates shared executors once, when the class loads: a cached pool published as b, a
 * single-thread executor c, and a single-thread scheduled executor published as e. Each factory
 * gives its threads one fixed decoded name.
 */
package com.qq.e.comm.plugin.util;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class A {
  /**
   * Creates threads on demand and reuses idle ones, so bursts of tasks can run in parallel.
   */
  private static final ExecutorService a = Executors.newCachedThreadPool(new ThreadFactory() {
    
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, XorDecoder.decode(new byte[]{}, 160));
    }
  });

  public static final ExecutorService b = a;

  /**
   * One worker runs the tasks one at a time, in the order they were submitted.
   */
  public static final ExecutorService c = Executors.newSingleThreadExecutor(new ThreadFactory() {

    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, XorDecoder.decode(new byte[]{}, 83));
    }
  });
  
  private static final ScheduledExecutorService d = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
    
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, StringDecryptor.decrypt(new byte[]{}, 3));
    }
  });

  /**
   * Same instance as d, so every task scheduled through e shares that single thread.
   */
  public static final ScheduledExecutorService e = d;
}
