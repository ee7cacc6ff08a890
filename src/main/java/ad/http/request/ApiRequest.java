/*
 * Sends an HTTP call through Volley and turns the body into a typed entity with a ResponseParser,
 * then hands the entity or the error to one ResponseListener. A request is built either from an
 * explicit URL, params and headers, or from an HttpParameter that also supplies headers (through
 * buildHeaders), parser, cache flag, body, content type and cache key. enqueue stores the listener
 * and adds the request to the shared RequestQueueManager queue. Volley then calls
 * parseNetworkResponse, followed by deliverResponse or deliverError. The parser and listener are
 * each cleared after first use, and cancel clears the listener so no callback follows.
 */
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
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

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
    /**
     * Null when the request is built from a URL; getBody, getBodyContentType and getCacheKey then
     * fall back to Volley defaults, and getCacheMode returns 0.
     */
    public HttpParameter<?, ?, ?> requestParams;

    /**
     * Both full constructors use this with zero retries and a backoff multiplier of 1.0, so a call
     * gets one attempt of 15000 ms.
     */
    public static final int TIMEOUT_MS = 15 * 1000;


    public ApiRequest(Context context, int method, String url, @Nullable ResponseParser<T, D> parser, Map<String, String> params, Map<String, String> headers) {
        this(context, method, url, parser, params, headers, null);
    }

    /**
     * When the parameter has no CommonParams, only k-sdk is set and gzipEnable has no effect.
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
        // Added in every case; on an API 30 device the value is "30".
        headers.put("k-sdk", String.valueOf(Build.VERSION.SDK_INT));
        headers.remove("Content-Type");
        headers.remove("content-type");
        return headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (this.headers != null) {
            return this.headers;
        } else {
            return super.getHeaders();
        }
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // Only the URL constructors set params; an HttpParameter request sends its body through
        // getBody instead.
        if (this.params != null) {
            return this.params;
        } else {
            return super.getParams();
        }
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    public int getCacheMode() {
        return requestParams == null ? 0 : requestParams.getUpdateId();
    }

    public ApiRequest(Context context, int method, String url, @Nullable ResponseParser<T, D> parser, Map<String, String> params, Map<String, String> headers, ResponseListener listener) {
        // Volley's own error listener is null, so errors reach the caller only through the
        // deliverError override.
        super(method, url, null);
        this.params = params;
        this.headers = headers;
        this.parser = parser;
        this.listener = listener;
        // Keeps the application context, so the request does not hold the caller's Activity or
        // Service.
        this.context = context.getApplicationContext();
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1.0f));
    }

    public ApiRequest(Context context, int method, HttpParameter<?,?,?> httpParameter, boolean isGzip, ResponseListener listener) {
        // The query string is appended directly to the base URL, so any separating "?" must come
        // from one of the two.
        super(method, httpParameter.getBaseUrl() + httpParameter.buildQueryString(), null);
        this.headers = buildHeaders(httpParameter, isGzip);
        this.parser = (ResponseParser<T, D>) httpParameter.getParser();
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.requestParams = httpParameter;
        setShouldCache(httpParameter.isCache());
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1.0f));
    }
    /**
     * The listener is cleared in finally, so it is called at most once. Exceptions it throws are
     * printed and swallowed. Response headers are attached to the entity before the callback.
     * Volley delivers a cache hit the same way as a network answer, so isCache is passed as false.
     */
    @Override
    public void deliverResponse(HttpResponse2<T> response) {
        if (listener != null) {
            try {
                T entityData = response.getDataEntity();
                if (entityData != null) {
                    entityData.setResponseHeader(response.getResponseHeaders());
                }
                listener.onSuccess(response.getDataEntity(), false);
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
     * Also queues the request. cancelRequests matches tags with Integer.equals, so only an Integer
     * tag equal to an update id lets it be cancelled that way.
     */
    public void setListenerAndTag(@Nullable ResponseListener<T> listener, Object tag) {
        setTag(tag);
        enqueue(listener);
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }


    public void enqueue(@Nullable ResponseListener<T> listener) {
        this.listener = listener;
        RequestQueueManager.getInstance(context).addApiRequest(this);
    }

    /**
     * The parser is cleared in finally, so a request parses only once. Without a parser, success
     * carries no entity, and deliverResponse passes null to onSuccess.
     */
    @Override
    public Response<HttpResponse2<T>> parseNetworkResponse(NetworkResponse response) {
        String data = "";
        HttpResponse2<T> httpResponse = new HttpResponse2<>();
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is given:
            // "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1. If decoding throws, data
            // keeps its initial value for sourceData.
            data = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            // Data type 259 and the response headers are set only when a parser exists.
            if (parser != null) {
                T t = parser.parse(data);
                httpResponse.setDataEntity(t);
                httpResponse.setDataType(259);
                httpResponse.setResponseHeaders(response.headers);
            }

            // Cache metadata comes from the response headers; Volley stores nothing when they
            // yield no entry.
            return Response.success(httpResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Throwable t) {
            // Types are checked in this order, so a throwable matching more than one takes the
            // first branch; everything else, including runtime exceptions from the parser, maps to
            // 263.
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
            return Response.error(new ResponseError(httpResponse));
        } finally {
            parser = null;
        }
    }

    /**
     * Drops the listener after the superclass call, so later deliverResponse or deliverError calls skip the callback.
     */
    @Override
    public void cancel() {
        super.cancel();
        listener = null;
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        try {
            // The superclass call has no error listener to invoke. The callback then runs once
            // with isCached false, and anything it throws is printed and swallowed.
            super.deliverError(volleyError);
            if (listener != null) {
                listener.onError(volleyError, false);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            listener = null;
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // String.getBytes() uses the platform default charset, UTF-8 on Android. A null or empty
        // postData falls back to the superclass, which encodes getParams.
        if (requestParams != null && !TextUtils.isEmpty(requestParams.getPostData())) {
            return requestParams.getPostData().getBytes();
        } else {
            return super.getBody();
        }
    }

    @Override
    public String getBodyContentType() {
        // An empty content type from the parameter yields Volley's form-encoded default.
        if (requestParams != null && !TextUtils.isEmpty(requestParams.getContentType())) {
            return requestParams.getContentType();
        }
        return super.getBodyContentType();
    }

    @Override
    public String getCacheKey() {
        // A non-empty HttpParameter key lets requests with different URLs share one cache entry,
        // or lets the same URL keep separate entries.
        if (requestParams != null && !TextUtils.isEmpty(requestParams.getKey())) {
            return requestParams.getKey();
        }
        return super.getCacheKey();
    }
}
