package ad.http.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.http.request.HttpParameter;
import app.http.response2.ResponseParser;
import app.http.response.HttpResponse2;

import com.ralvolin.video.sdk.ad.http.error.ApiError;
import com.ralvolin.video.sdk.ad.http.error.ApiMessageException;
import com.ralvolin.video.sdk.ad.http.exception.ResponseError;
import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;
import com.ralvolin.video.sdk.ad.http.model.CommonParams;
import com.ralvolin.video.sdk.volley.Request;
import com.ralvolin.video.sdk.volley.w;

import f.s.a.b.b.d_2;
import f.s.a.b.b.l;
import f.s.a.b.b.o.i_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest<T extends AdBaseBean, D> extends Request<HttpResponse2<T>> {
    public static final String TAG = "Request";
    public Priority priority = Priority.NORMAL;
    public Context context;

    public ResponseParser<T,D> parser;
    public Map<String, String> params;
    public Map<String, String> headers;
    public ResponseListener<T> listener;
    public HttpParameter<?, ?, ?> requestParams;

    /**
     * 15 * 1000 = 15000 milliseconds, passed to every retry policy set below.
     */
    public static final int TIMEOUT_MS = 15 * 1000;


    public ApiRequest(Context context, int method, String url, @Nullable ResponseParser<T, D> parser, Map<String, String> params, Map<String, String> headers) {
        this(context, method, url, parser, params, headers, null);
    }

    /**
     * Protocol headers are added only when the parameter supplies CommonParams. The same goes for
     * gzip, so isGzip has no effect without them. k-sdk is always set.
     */
    public static HashMap<String, String> buildHeaders(HttpParameter<?, ?, ?> httpParameter, boolean gzipEnable) {
        HashMap<String, String> headers = new HashMap<String, String>();
        CommonParams cp = httpParameter.getHeaders();
        if (cp != null) {
            headers.put("k-appid", cp.getkAppid());
            headers.put("k-version", cp.getkVersion());
            headers.put("k-market", cp.getMarket());
            headers.put("k-terminal", cp.getkTeminal());
            headers.put("k-model", cp.getkModel());
            headers.put("k-screen", cp.getkScreen());
            headers.put("k-dc", cp.getkDc());
            headers.put("k-type", cp.getkType());
            headers.put("k-os", cp.getkOS());
            if (gzipEnable) {
                headers.put("Accept-Encoding", "gzip");
            }
        }
        headers.put("k-sdk", String.valueOf(Build.VERSION.SDK_INT));
        // HashMap keys are case-sensitive, so both spellings are removed.
        headers.remove("Content-Type");
        headers.remove("content-type");
        return headers;
    }

    /**
     * A map given to the constructor wins over the superclass result, even if it is empty.
     */
    @Override
    public Map<String, String> B() throws com.ralvolin.video.sdk.volley.a_2 {
        if (this.headers != null) {
            return this.headers;
        } else {
            return super.B();
        }
    }

    @Override
    public Map<String, String> G() throws com.ralvolin.video.sdk.volley.a_2 {
        if (this.params != null) {
            return this.params;
        } else {
            return super.G();
        }
    }

    @Override
    public Priority M() {
        return this.priority;
    }

    /**
     * Returns 0 when the request was not built from an HttpParameter.
     */
    public int getCacheMode() {
        return requestParams == null ? 0 : requestParams.getUpdateId();
    }

    public ApiRequest(Context context, int method, String url, @Nullable ResponseParser<T, D> parser, Map<String, String> params, Map<String, String> headers, ResponseListener listener) {
        super(method, url, null);
        this.params = params;
        this.headers = headers;
        this.parser = parser;
        this.listener = listener;
        // Only the application context is kept, so a request cannot hold an Activity. A null
        // context throws here.
        this.context = context.getApplicationContext();
        g(new d_2(TIMEOUT_MS, 0, 1.0f));
    }

    public ApiRequest(Context context, int method, HttpParameter<?,?,?> httpParameter, boolean isGzip, ResponseListener listener) {
        // Base URL and query string are joined with no separator added here.
        super(method, httpParameter.getBaseUrl() + httpParameter.buildQueryString(), null);
        this.headers = buildHeaders(httpParameter, isGzip);
        // Unchecked cast: the parameter's parser must produce T, or the error only shows up when
        // parsing.
        this.parser = (ResponseParser<T, D>) httpParameter.getParser();
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.requestParams = httpParameter;
        i(httpParameter.isCache());
        g(new d_2(TIMEOUT_MS, 0, 1.0f));
    }
    /**
     * The listener is cleared in finally, so it is called at most once. Exceptions it throws are
     * printed and swallowed. Response headers are attached to the entity before the callback.
     */
    @Override
    public void p(HttpResponse2<T> response, boolean cached) {
        if (listener != null) {
            try {
                T entityData = response.getDataEntity();
                if (entityData != null) {
                    entityData.setResponseHeader(response.getResponseHeaders());
                }
                listener.onSuccess(response.getDataEntity(), cached);
            } catch (Throwable ex) {
                ex.printStackTrace();
            } finally {
                listener = null;
            }
        }
    }

    public void setListener(@Nullable ResponseListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Sets the tag and also queues the request. This is not just a setter.
     */
    public void setListenerAndTag(@Nullable ResponseListener<T> listener, Object tag) {
        h(tag);
        enqueue(listener);
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }


    /**
     * Replaces any earlier listener and hands the request to the shared queue.
     */
    public void enqueue(@Nullable ResponseListener<T> listener) {
        this.listener = listener;
        RequestQueueManager.getInstance(context).addApiRequest(this);
    }

    /**
     * The parser is cleared in finally, so a request parses only once. Without a parser, success
     * carries no entity, and p passes null to onSuccess.
     */
    @Override
    public l<HttpResponse2<T>> j(com.ralvolin.video.sdk.volley.l response, f.s.a.b.b.b_2.a_2 cache) {
        // Starts empty, so a decoding failure records "" as the source data.
        String data = "";
        HttpResponse2<T> httpResponse = new HttpResponse2<>();
        try {
            data = new String(response.g, i_2.d(response.h, "utf-8"));

            if (parser != null) {
                T t = parser.parse(data);
                httpResponse.setDataEntity(t);
                // 259 marks a parsed result. Failures map below: IOException 258,
                // ApiMessageException 257 (with message), ApiError 256, anything else 263. The
                // first matching branch decides.
                httpResponse.setDataType(259);
                httpResponse.setResponseHeaders(response.h);
            }

            return l.b(httpResponse, i_2.b(response, c(), cache));
        } catch (Throwable t) {
            if (t instanceof IOException) {
                httpResponse.setDataType(258);
            } else if (t instanceof ApiMessageException) {
                httpResponse.setDataType(257);
                httpResponse.setMessage(t.getMessage());
            } else if (t instanceof ApiError) {
                httpResponse.setDataType(256);
            } else {
                httpResponse.setDataType(263);
            }
            httpResponse.setSourceData(data);
            return l.a(new ResponseError(httpResponse));
        } finally {
            parser = null;
        }
    }

    /**
     * Drops the listener after the superclass call, so later p or o calls skip the callback.
     */
    @Override
    public void n() {
        super.n();
        listener = null;
    }

    /**
     * Errors from the superclass or the listener are swallowed. The listener is still cleared.
     */
    @Override
    public void o(w volleyError, boolean isCached) {
        try {
            super.o(volleyError, isCached);
            if (listener != null) {
                listener.onError(volleyError, isCached);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            listener = null;
        }
    }

    /**
     * String.getBytes() uses the platform default charset. Empty post data falls back to the
     * superclass.
     */
    @Override
    public byte[] u() throws com.ralvolin.video.sdk.volley.a_2 {
        if (requestParams != null && !TextUtils.isEmpty(requestParams.getPostData())) {
            return requestParams.getPostData().getBytes();
        } else {
            return super.u();
        }
    }

    /**
     * Empty content type or key counts as absent here and below.
     */
    @Override
    public String v() {
        if (requestParams != null && !TextUtils.isEmpty(requestParams.getContentType())) {
            return requestParams.getContentType();
        }
        return super.v();
    }

    @Override
    public String z() {
        if (requestParams != null && !TextUtils.isEmpty(requestParams.getKey())) {
            return requestParams.getKey();
        }
        return super.z();
    }
}
