package ad.sdk.adapter;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A simple background thread.
 * <p>
 * You may submit a Runnable to this thread by calling {@code getHandler().post(Runnable)}.
 */
public final class BackgroundThread extends HandlerThread {

    public BackgroundThread() {
        super("bg.tasks", 0);
    }

    public static BackgroundThread instance;
    public static Handler handler;

    public static Handler getHandler() {

        // Holding the class lock makes concurrent first calls create only one thread; ensureThread
        // does no locking of its own.
        synchronized (BackgroundThread.class) {
            ensureThread();
            return handler;
        }

    }

    public static void ensureThread() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.start();
            // getLooper blocks until the started thread has its looper.
            handler = new Handler(instance.getLooper());
        }
    }

}
