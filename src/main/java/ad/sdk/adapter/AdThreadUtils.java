/*
 * Runs work either on the Android main thread or on a cached background pool.
 * runOnMainThreadBlocking runs the task inline when already on the main thread; otherwise it sends
 * a message with what 1 carrying a Pair of the task and an optional latch to a lazily created
 * handler on the main looper. That handler runs the task and counts the latch down in a finally
 * block, so a blocked caller is released even if the task throws. Delayed posts skip the inline
 * check and always go through the handler.
 */
package ad.sdk.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unused")
public final class AdThreadUtils {
    public static final String TAG = "n";
    public static final Executor cachedExecutor = Executors.newCachedThreadPool();

    /**
     * With 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final ThreadFactory threadFactory = new AdThreadFactory();
    /**
     * Bounded to 128 queued tasks; beyond that and the max pool size, RejectedTaskHandler only
     * logs and drops the task.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    // The pool is built but never kept; background work runs on cachedExecutor.
    static {
        new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory,
                new RejectedTaskHandler()
        );
    }

    public static class RejectedTaskHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Log.i(TAG, "******Task rejected, too many task!");
        }
    }

    public static class AdThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so threads are named "AdSdkThread #1", "#2" and so on.
         */
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "AdSdkThread #" + threadCounter.getAndIncrement());
        }
    }

    public static Handler mainHandler;

    /**
     * Creates the single main-looper handler on first use, under the class lock so concurrent
     * first calls build only one.
     */
    public static Handler getMainHandler() {
        synchronized (AdThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new MainThreadHandler();
            }
        }
        return mainHandler;
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThreadBlocking(runnable, false);
    }

    /**
     * Always posts, even from the main thread, so the task runs no earlier than the next handler
     * turn after the delay.
     */
    public static void runOnMainThreadDelayed(Runnable runnable, long delay) {
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void runOnMainThreadBlocking(Runnable runnable, boolean wait) {
        // Running inline on the main thread is needed for the wait case: posting and then awaiting
        // the latch there would block the very thread that must count it down.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
            return;
        }
        CountDownLatch countDownLatch = null;
        // Only a blocking call gets a latch; for a non-blocking call the handler sees a null
        // second and skips the countdown.
        if (wait) {
            countDownLatch = new CountDownLatch(1);
        }
        getMainHandler().obtainMessage(
                1,
                new Pair<>(runnable, countDownLatch)
        ).sendToTarget();
        // Blocks until the handler has run the task; on interruption it logs and returns without
        // knowing whether the task ran.
        if (wait) {
            try {
                //noinspection ConstantConditions
                countDownLatch.await();
            } catch (InterruptedException e) {
                Log.w(TAG, e);
            }
        }
    }

    public static void runOnBackground(Runnable runnable) {
        // The cached pool makes new threads as needed and reuses idle ones, with no queue bound.
        cachedExecutor.execute(runnable);
    }

    public static class MainThreadHandler extends Handler {

        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled; any other message is ignored.
            switch (msg.what) {
                case 1: {
                    //noinspection unchecked
                    Pair<Runnable, CountDownLatch> pair = (Pair<Runnable, CountDownLatch>) msg.obj;
                    try {
                        pair.first.run();
                    } finally {
                        if (pair.second != null) {
                            pair.second.countDown();
                        }
                    }
                    break;
                }
            }
        }
    }

}
