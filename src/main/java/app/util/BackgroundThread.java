/*
 * Lazily starts one shared background HandlerThread and hands out a Handler bound to its looper
 * for posting work.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundThread extends HandlerThread {

  public static BackgroundThread instance;
  public static Handler handler;

  public BackgroundThread() {
    super("bg.tasks", 0);
  }

  public static void ensureStarted() {
    // There is no lock here. Callers get single creation by going through getHandler, which holds
    // the class lock.
    if (instance == null) {
      instance = new BackgroundThread();
      instance.start();
      // getLooper waits until the started thread has prepared its looper, so start must come
      // first.
      handler = new Handler(instance.getLooper());
    }
  }

  public static Handler getHandler() {
    synchronized (BackgroundThread.class) {
      ensureStarted();
      return handler;
    }
  }
}
