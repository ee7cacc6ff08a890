/*
 * Runs background work on one process-wide pool, built on the first getInstance call; execute
 * hands each non-null task to it. Because the queue is unbounded, tasks wait for a free thread
 * rather than being rejected.
 */
package app.device;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台线程池（单例）
 */
public class ThreadPool {

    /**
     * Volatile, so the double-checked getInstance never hands out a partly built pool.
     */
    private static volatile ThreadPool instance;

    private final ExecutorService executor;

    private ThreadPool() {
        // Up to one thread per core, at least 2; idle threads (core ones included) end after 30 s.
        int size = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread t = new Thread(r, "reader-pool-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive on their own.
            t.setDaemon(true);
            return t;
        };
        // Core and maximum size match, so with the unbounded queue the pool never runs more than
        // size threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * 在后台线程执行；null 不处理
     */
    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
