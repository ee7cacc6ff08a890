/*
 * Bridges a callback-driven request to blocking code. The same object is the request's
 * ResponseListener, whose callbacks store the result or error and call notifyAll. It is also the
 * Future, whose get waits on that monitor until success, error, cancellation or timeout.
 * setRequest must be called for cancel and isCancelled to work; without it, cancel returns false.
 */
package ad.http.request;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 请求的接口结果
 */
public class ResponseFuture<T extends AdBaseBean> implements Future<T>, ResponseListener<T> {

    public Request<?> request;
    public boolean done = false;
    public boolean cached = false;
    public VolleyError error;
    public T result;

    public static <E extends AdBaseBean> ResponseFuture<E> create() {
        return new ResponseFuture<E>();
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (request == null) {
            return false;
        }
        if (!isDone()) {
            request.cancel();
            notifyAll();
            return true;
        }
        return false;
    }

    public T get() throws InterruptedException, ExecutionException {
        try {
            return get(null);
        } catch (TimeoutException e) {
            // The untimed get waits until isDone, so the timeout path cannot occur.
            throw new AssertionError(e);
        }
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // get(2, SECONDS) becomes a 2000 ms wait.
        return get(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized T get(Long timeoutMs)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (error != null) {
            throw new ExecutionException(error);
        }

        if (done) {
            return result;
        }

        if (timeoutMs == null) {
            while (!isDone()) {
                wait(0);
            }
        } else if (timeoutMs > 0) {
            // This is a single wait, not a loop: a notifyAll from cancel or a callback ends it
            // early. A timeout of 0 or less skips waiting, so an unfinished request throws
            // TimeoutException at once.
            wait(timeoutMs);
        }

        // Error is checked before done, so a late onError overrides an earlier success.
        if (error != null) {
            throw new ExecutionException(error);
        }

        if (!done && isCancelled()) {
            throw new CancellationException();
        }

        if (!done) {
            throw new TimeoutException();
        }

        return result;
    }

    public void setRequest(Request<?> request) {
        this.request = request;
    }

    public boolean isCached() {
        return cached;
    }

    @Override
    public boolean isCancelled() {
        if (request == null) {
            return false;
        }
        return request.isCanceled();
    }

    @Override
    public synchronized boolean isDone() {
        return done || error != null || isCancelled();
    }

    @Override
    public synchronized void onError(VolleyError error, boolean isCache) {
        this.error = error;
        this.cached = isCache;
        notifyAll();
    }

    @Override
    public synchronized void onSuccess(T result, boolean isCache) {
        done = true;
        this.cached = isCache;
        this.result = result;
        notifyAll();
    }

}
