package app.ads.view;

import com.huawei.hms.ads.ih;

import common.log.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Executor with timeout for sync call.
 *
 */
public abstract class TimeoutExecutor {

    public static final String TAG = "c8";

    /**
     * callWithDefaultTimeout pairs this with TimeUnit.SECONDS, giving one second.
     */
    public static final int DEFAULT_TIMEOUT_SECONDS = 1;

    /**
     * Run a callable with default timeout, return the default value if timeout or any
     * exception is thrown.
     *
     * @param callable Call back
     * @param defaultValue If callable is null, or timeout or any exception is thrown, return this
     *                     default value.
     * @return Actual result or default value.
     */
    public static <RESULT> RESULT callWithDefaultTimeout(
            Callable<RESULT> callable, RESULT defaultValue) {
        return runWithTimeout(callable, defaultValue, DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Run a callable with user defined timeout, return the default value if timeout or any
     * exception is thrown.
     *
     * @param callable Call back
     * @param timeoutMillis Timeout in milliseconds
     * @param defaultValue If callable is null, or timeout or any exception is thrown, return this
     *                     default value.
     * @return Actual result or default value.
     */
    public static <RESULT> RESULT callWithTimeoutMillis(Callable<RESULT> callable,
            long timeoutMillis, RESULT defaultValue) {
        return runWithTimeout(callable, defaultValue, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Never throws. A null callable, timeout, interruption or task exception all yield
     * defaultValue.
     */
    public static <RESULT> RESULT runWithTimeout(
            Callable<RESULT> callable, RESULT defaultValue, long timeout, TimeUnit timeUnit) {
        if (callable == null) {
            return defaultValue;
        }
        RESULT ret = defaultValue;
        Future<RESULT> future = ih.a(callable, ih.a_2.SYNC_CALL);
        try {
            // The calling thread blocks here for up to the timeout, for example one second via
            // callWithDefaultTimeout.
            ret = future.get(timeout, timeUnit);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            Logger.warn(TAG, "call " + e.getClass().getSimpleName());
        } catch (Throwable t) {
            Logger.warn(TAG, "call " + t.getClass().getSimpleName());
        }
        return ret;
    }
}
