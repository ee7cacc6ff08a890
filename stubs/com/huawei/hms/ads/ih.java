// Stand-in for the Huawei Ads SDK internal executor (shrunk name com.huawei.hms.ads.ih), not
// served: runs submitted tasks on a background pool.
package com.huawei.hms.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ih {

    /** Task kinds; each gets its own pool. */
    public enum a_2 {
        SYNC_CALL
    }

    private static final ExecutorService SYNC_CALL_POOL = Executors.newCachedThreadPool();

    public static <T> Future<T> a(Callable<T> callable, a_2 type) {
        return SYNC_CALL_POOL.submit(callable);
    }
}
