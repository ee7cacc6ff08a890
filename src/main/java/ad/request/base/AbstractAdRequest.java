/*
 * Drives one ad data request from start to a single delivered outcome. start() checks
 * shouldExecute and network availability. executeRequest then asks the subclass's createRequest
 * for an ApiRequest, tags it with the tag's hash and enqueues it with volleyListener. Both
 * listener callbacks pass through forwardResult into handleResult, which sends a non-null response
 * to onResultCached and anything else to onError, and then always calls cancel(). cancel() sets
 * canceled and drops the network request and the listener, so later callbacks into handleResult
 * return early.
 */
package ad.request.base;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.ralvolin.video.sdk.ad.http.exception.ResponseError;
import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import ad.callback.AdListener2;
import ad.http.request.ApiRequest;
import ad.http.request.ResponseListener;
import app.ads.manager.MainHandler;
import app.ads.manager.NetworkUtils;

/**
 *  广告 数据请求 Request
 */
public abstract class AbstractAdRequest<T extends AdBaseBean> implements AdRequestDelegate<T> {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_SERVER = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_TIMEOUT = 3;

    /**
     * Non-null only between executeRequest and cancel; cancel() detaches it and sets it to null.
     */
    public ApiRequest networkRequest;
    public AdListener2<T> listener;
    public VolleyError lastError;
    /** Whether the last error came with the cache flag; read by the subclasses' onFailureCached. */
    public boolean errorFromCache;
    public boolean canceled = false;

    /**
     * Listener to {@link ad.http.request.ApiRequest}.
     */
    public final ResponseListener volleyListener = new ResponseListener() {

        @Override
        public void onError(VolleyError error, boolean fromCache) {
            // The flag handed on is the network request's cache mode, not an error code; on
            // success it reaches onResultCached as its int argument.
            AbstractAdRequest.forwardResult(AbstractAdRequest.this,
                    null, getRequest(AbstractAdRequest.this).getCacheMode(),
                    error, fromCache);
        }

        @Override
        public void onSuccess(AdBaseBean response, boolean fromCache) {
            AbstractAdRequest.forwardResult(AbstractAdRequest.this,
                    response, getRequest(AbstractAdRequest.this).getCacheMode(),
                    null, fromCache);
        }
    };
    public int tagHash;
    public MainHandler handler;

    public static ApiRequest getRequest(AbstractAdRequest request) {
        return request.networkRequest;
    }


    public AbstractAdRequest(Object pidHolder) {
        // Requests made with the same tag object share this value; a null tag gives 0.
        this.tagHash = pidHolder != null ? pidHolder.hashCode() : 0;
        // Given the main looper; runOnMainThread posts through it when it is called off that
        // thread.
        this.handler = new MainHandler(Looper.getMainLooper());
    }

    private int getErrorCode(ResponseError error) {
        try {
            return Integer.parseInt(error.response.getCode());
        } catch (Throwable e) {
            return 0;
        }
    }

    public final void start() {
        // A false shouldExecute marks the request canceled before anything is sent; onDenied runs
        // instead of any listener call.
        canceled = !shouldExecute();
        if (canceled) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    onDenied();
                }
            });
            return;
        }
        checkNetworkAndExecute();
    }

    public void onDenied() {
    }

    @Override
    public boolean shouldExecute() {
        return true;
    }

    public AbstractAdRequest setListener(AdListener2<T> listener) {
        this.listener = listener;
        return this;
    }

    private void handleResult(AdBaseBean response, int flag, VolleyError error, boolean fromCache) {
        try {
            // Results that arrive after cancel are dropped, such as a second delivery from the
            // same ApiRequest after a first has been handled.
            if (canceled)
                return;

            if (response == null) {
                // A null response is the error path; the cache flag is stored (errorFromCache)
                // before dispatch.
                errorFromCache = fromCache;
                dispatchError(error);
            } else {
                // The cast to T is unchecked; a wrong type throws ClassCastException in the
                // subclass's override, and the catch below turns it into an error.
                onResultCached(flag, (T) response, fromCache);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorFromCache = fromCache;
            dispatchError(new VolleyError(e));
        } finally {
            // Runs even after the early return, which ends the request after one outcome and
            // releases the listener and the network request.
            cancel();
        }

    }

    @Override
    public void onResult(int flag, T response) {
        RequestDispatch.notifyResult(this,flag, response);
    }

    @Override
    public void onResultCached(int flag, T response, boolean fromCache) {
        RequestDispatch.dispatchResultCached(this,flag, response, fromCache);
    }

    public static void forwardResult(AbstractAdRequest handler, AdBaseBean response, int flag, VolleyError error, boolean fromCache) {
        handler.handleResult(response, flag, error, fromCache);
    }

    public static void forwardError(AbstractAdRequest handler, VolleyError error) {
        handler.dispatchError(error);
    }

    /**
     * Swallows anything thrown by onError or by a listener, so the caller's cleanup, such as
     * handleResult's finally, still runs.
     */
    private void dispatchError(VolleyError error) {
        try {
            onError(error);
        } catch (Throwable t) {
        }
    }

    private void runOnMainThread(Runnable task) {
        // Post to main thread if current is not.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    private String parseErrorMessage(VolleyError error) {
        try {
            // A non-ResponseError, or a null response inside one, throws here and yields null.
            String message = ((ResponseError) error).response.getMessage();
            return TextUtils.isEmpty(message) ? ((ResponseError) error).response.getErrorMsg() : message;
        } catch (Throwable t) {
            return null;
        }
    }

    private void executeRequest() {
        // A null from createRequest, for example when DeviceUtils2.isEnabled() is false in the
        // shown subclasses, ends the request silently: no listener call and no cancel.
        networkRequest = createRequest();
        if (networkRequest == null)
            return;

        networkRequest.setTag(tagHash);
        networkRequest.enqueue(volleyListener);
    }

    @Override
    public abstract ApiRequest createRequest();

    public void cancel() {
        // A repeated call finds networkRequest null and only clears the listener again; detaching
        // the listener stops the ApiRequest from calling back into this object.
        canceled = true;
        if (networkRequest != null) {
            networkRequest.cancel();
            networkRequest.setListener(null);
            networkRequest = null;
        }
        listener = null;
    }

    @CallSuper
    public void onError(VolleyError error) {
        // Stored first, so that getErrorMessage, which subclass overrides call after
        // super.onError, reads this error.
        lastError = error;

        if (error == null) {
            return;
        }
        if (error instanceof ServerError) {
            onServerError();
        } else if (error instanceof NetworkError) {
            onNetworkError();
        } else if (error instanceof TimeoutError) {
            onTimeout();
        }
    }

    /**
     * Returns the server message for a ResponseError, or errorMsg when that message is empty.
     * Otherwise it returns the cause's toString; the no-network path, for example, gives
     * "java.lang.Throwable: no net available". Returns null when there is neither.
     */
    public final String getErrorMessage() {
        if (lastError == null)
            return null;

        if (lastError instanceof ResponseError) {
            return parseErrorMessage(lastError);
        } else if (lastError.getCause() != null) {
            return lastError.getCause().toString();
        }
        return null;
    }

    public void onTimeout() {
    }

    public void onServerError() {
    }

    public void onNetworkError() {
    }

    public boolean isCanceled() {
        return canceled;
    }

    private final void checkNetworkAndExecute() {
        try {
            // With no network, the listener gets a NetworkError on the main thread (ERROR_NETWORK
            // in the shown subclasses) and the request is canceled, so nothing is enqueued.
            if (!NetworkUtils.isNetworkAvailable()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onError(new NetworkError(new Throwable("no net available")));
                        cancel();
                    }
                });
                return;
            }
            // cancel() may have been called between start and this point.
            if (canceled)
                return;

            executeRequest();
        } catch (final Exception e) {
            e.printStackTrace();
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    forwardError(AbstractAdRequest.this, new VolleyError(e));
                }
            });
        }

    }
}
