/*
 * Sends HTTP requests through a Volley RequestQueue whose network is an OkHttp client, parsing
 * replies with Gson into the Builder's data type. init must run first: it creates the shared
 * network and queue, and send or block throw IllegalStateException without them. build runs the
 * configured ParamPolicy on the params and wraps them in an ApiRequest with no caching and a retry
 * count set by method. ApiRequest places params in the query string, a form body or JSON;
 * OkHttpNetwork turns it into an OkHttp call, retries timeouts and connection failures as the
 * policy allows, and maps status codes to Volley errors.
 */
package com.synolor.okvolley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.okvolley.client.RequestConfig;
import com.synolor.okvolley.util.OkHttpUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Volley over OkHttp. Requests are built with {@link Builder}; replies are parsed with Gson into
 * the requested data type (or kept as text for String) and handed to the {@link Callback} on the
 * main thread, as Volley delivers them.
 */
public class OkVolley {
    private static final String TAG = "OkVolley";

    /** Content type of a request body: form fields or JSON. */
    public static final int CONTENT_TYPE_FORM = 0;
    /**
     * Any contentType other than this one, unknown values included, is treated as form encoding by
     * getBodyContentType and getBody.
     */
    public static final int CONTENT_TYPE_JSON = 1;

    /**
     * Starting per-attempt timeout; DefaultRetryPolicy grows it by the backoff multiplier on each
     * retry, so with the default multiplier of 1 a retried GET waits 15 000 ms and then 30 000 ms,
     * and OkHttpNetwork applies the current value to connect, read and write.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Receives one request's outcome: onPreStart when it is sent, then onResponse or deliverError,
     * then finish.
     */
    public interface Callback<T> {
        /**
         * Called on the thread that calls send, before the request is queued; block never calls
         * it.
         */
        void onPreStart();

        void onResponse(T data);

        void deliverError(VolleyError error);

        /**
         * Runs right after onResponse or deliverError, so it suits cleanup common to both
         * outcomes; it does not run for a cancelled request.
         */
        void finish();
    }

    /**
     * Gson instances are thread-safe, so this one is shared by reply parsing and JSON body
     * building on Volley's network threads.
     */
    private static final Gson gson = new Gson();
    /**
     * Assigned only by init; queue() and cancel read it.
     */
    private static RequestQueue requestQueue;
    private static Network network;
    /**
     * Never null: it starts as a default, and init substitutes a default for a null argument, so
     * build and ApiRequest read it without checks; a later init also changes debug logging for
     * requests parsed afterwards.
     */
    private static RequestConfig config = new RequestConfig();
    private static String userAgent;

    /**
     * Sets up the request queue. A second call stops the old queue and replaces it.
     */
    public static synchronized void init(Context context, RequestConfig requestConfig) {
        // Stops the previous queue's dispatcher threads so they do not keep running beside the new
        // queue's.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        config = requestConfig != null ? requestConfig : new RequestConfig();
        userAgent = buildUserAgent(context);
        // OkHttpUtil caches its client per RequestConfig object, so calling init again with the
        // same config reuses the client, while a null config creates a fresh RequestConfig and
        // therefore a new client.
        network = new OkHttpNetwork(OkHttpUtil.getSslClient(config));
        // NoCache turns off Volley's response cache; build also marks every request as
        // uncacheable.
        requestQueue = new RequestQueue(new NoCache(), network);
        requestQueue.start();
    }

    /**
     * Cancels every queued or running request whose tag equals this one (equals, not identity,
     * so boxed numbers match). Cancelled requests deliver nothing.
     */
    public static void cancel(final Object tag) {
        // Reads the static field once so the null check and cancelAll use the same queue; before
        // init there is nothing to cancel, so it returns quietly instead of throwing like queue().
        RequestQueue queue = requestQueue;
        if (queue == null || tag == null) {
            return;
        }
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // equals is called on the caller's non-null tag, so requests without a tag simply
                // do not match.
                return tag.equals(request.getTag());
            }
        });
    }

    /**
     * Shares init's lock, so it waits for a running init and returns only a started queue.
     */
    private static synchronized RequestQueue queue() {
        if (requestQueue == null) {
            throw new IllegalStateException("OkVolley.init has not been called");
        }
        return requestQueue;
    }

    /**
     * Used by block, which calls the network directly instead of going through the queue.
     */
    private static synchronized Network network() {
        if (network == null) {
            throw new IllegalStateException("OkVolley.init has not been called");
        }
        return network;
    }

    /**
     * Produces the package name, a slash and the version name, followed by the Android release in
     * parentheses; if package info cannot be read, the fixed name okvolley takes the place of the
     * package part.
     */
    private static String buildUserAgent(Context context) {
        String app = "okvolley";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app = context.getPackageName() + "/" + info.versionName;
        } catch (Exception e) {
            Log.w(TAG, "no package info: " + e.getMessage());
        }
        return app + " (Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Holds one request's settings; each send or block calls build again, so the same Builder can
     * be sent repeatedly, each time as a new request.
     */
    public static class Builder<T> {
        private final Class<T> dataType;
        private String url;
        private int method = Request.Method.GET;
        private int contentType = CONTENT_TYPE_FORM;
        /**
         * Null means no params were given; build then uses an empty HttpParams.
         */
        private HttpParams params;
        private Object tag;
        private Callback<T> callback;

        /**
         * Private, so instances come only from buildWithDataType, which fixes the generic type
         * from the Class argument.
         */
        private Builder(Class<T> dataType) {
            this.dataType = dataType;
        }

        /**
         * The reply is parsed into dataType; String.class keeps the body text as is.
         */
        public static <D> Builder<D> buildWithDataType(Class<D> dataType) {
            return new Builder<>(dataType);
        }

        /**
         * Must be non-empty when send or block runs; it may already hold a query string, to which
         * buildUrl appends with an ampersand.
         */
        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        /**
         * A {@link Request.Method} value; GET when never set.
         */
        public Builder<T> method(int method) {
            this.method = method;
            return this;
        }

        /**
         * {@link #CONTENT_TYPE_FORM} (default) or {@link #CONTENT_TYPE_JSON}; only matters for
         * requests with a body.
         */
        public Builder<T> contentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Kept as the same object, and build runs the ParamPolicy on it, so the policy writes into
         * the caller's HttpParams and runs on it again each time this Builder is sent.
         */
        public Builder<T> params(HttpParams params) {
            this.params = params;
            return this;
        }

        /**
         * Tag for {@link OkVolley#cancel(Object)}.
         */
        public Builder<T> setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Optional; without one, send still runs the request but its outcome goes nowhere.
         */
        public Builder<T> callback(Callback<T> callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Queues the request; the callback runs on the main thread.
         */
        public void send() {
            // Building first means a missing URL throws here, before onPreStart is called.
            ApiRequest<T> request = build();
            if (callback != null) {
                callback.onPreStart();
            }
            // Before init this throws IllegalStateException, after onPreStart has already run.
            queue().add(request);
        }

        /**
         * Runs the request on the calling thread (not the main thread) and returns the parsed
         * reply. The callback is not used. Throws the VolleyError of a failed request.
         */
        public T block() throws VolleyError {
            ApiRequest<T> request = build();
            // Transport failures and non-2xx statuses are thrown from here as VolleyError, and
            // nothing is delivered to the main thread.
            NetworkResponse networkResponse = network().performRequest(request);
            // Uses the same String or Gson handling as queued requests.
            Response<T> response = request.parse(networkResponse);
            if (!response.isSuccess()) {
                // A parse failure arrives as a ParseError inside the Response and is thrown like a
                // network error.
                throw response.error;
            }
            return response.result;
        }

        private ApiRequest<T> build() {
            // Checked here so both send and block reject a null or empty URL with
            // IllegalArgumentException.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("no url");
            }
            // With an empty HttpParams the policy can still add values when the caller gave none.
            HttpParams p = params != null ? params : new HttpParams();
            RequestConfig.ParamPolicy policy = config.getParamPolicy();
            if (policy != null) {
                policy.apply(p);
            }
            ApiRequest<T> request = new ApiRequest<>(this, p);
            request.setTag(tag);
            request.setShouldCache(false);
            // max retries is 1 for GET and 0 otherwise: DefaultRetryPolicy counts each failure and
            // throws once the count exceeds the maximum, so a GET is tried at most twice and any
            // other method throws on its first timeout or connection failure.
            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
                    method == Request.Method.GET ? 1 : 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            return request;
        }
    }

    /**
     * DELETE is not counted, so its params always go in the query string and getBody returns null
     * for it.
     */
    private static boolean hasBody(int method) {
        return method == Request.Method.POST || method == Request.Method.PUT
                || method == Request.Method.PATCH || method == Request.Method.DEPRECATED_GET_OR_POST;
    }

    /**
     * Percent-encodes keys and values in UTF-8 form encoding, where a space becomes a plus sign,
     * and joins pairs with an ampersand in iteration order; for example keys q and n with values a
     * b and 1 give q=a+b&n=1.
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Key/value params go in the query string unless they form the body: a request with a body
     * and no raw JSON sends them as form fields or as a JSON object, by content type.
     */
    private static class ApiRequest<T> extends Request<T> {
        private final Class<T> dataType;
        private final Callback<T> callback;
        private final HttpParams params;
        /**
         * Lets getParams hand the params to Volley's form body only when they are not already in
         * the URL.
         */
        private final boolean paramsInBody;
        private final int contentType;

        ApiRequest(Builder<T> builder, HttpParams params) {
            // No Volley error listener is passed because deliverError is overridden to route
            // errors to the callback.
            super(builder.method, buildUrl(builder, params), null);
            this.dataType = builder.dataType;
            this.callback = builder.callback;
            this.params = params;
            this.contentType = builder.contentType;
            // Repeats the rule in buildUrl, which cannot read this field because it runs inside
            // the super constructor call; the two must stay in step or params would be sent twice
            // or not at all.
            this.paramsInBody = hasBody(builder.method) && TextUtils.isEmpty(params.getJsonParams());
            if (config.isDebug()) {
                Log.d(TAG, "request " + getUrl() + " params=" + params.getParams()
                        + (params.getJsonParams() != null ? " json=" + params.getJsonParams() : ""));
            }
        }

        /**
         * The URL is fixed here, after build has run the ParamPolicy, so values the policy adds
         * also reach the query string. A GET with param a=1 gets ?a=1 appended, or &a=1 if the URL
         * already has a query. A POST without raw JSON keeps its URL unchanged, while one with raw
         * JSON moves its params into the query string.
         */
        private static String buildUrl(Builder<?> builder, HttpParams params) {
            boolean inBody = hasBody(builder.method) && TextUtils.isEmpty(params.getJsonParams());
            if (inBody || params.getParams().isEmpty()) {
                return builder.url;
            }
            return builder.url + (builder.url.contains("?") ? "&" : "?") + encode(params.getParams());
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Only User-Agent is set here; newCall puts the content type on the OkHttp body's
            // media type instead.
            Map<String, String> headers = new HashMap<>();
            if (userAgent != null) {
                headers.put("User-Agent", userAgent);
            }
            return headers;
        }

        @Override
        protected Map<String, String> getParams() {
            // Returning null for query-string requests makes Volley's default getBody return null,
            // so a form body never repeats the query params.
            return paramsInBody ? params.getParams() : null;
        }

        @Override
        public String getBodyContentType() {
            // Raw JSON forces the JSON type even when contentType is form; otherwise Volley's
            // form-encoded type applies.
            if (!TextUtils.isEmpty(params.getJsonParams()) || contentType == CONTENT_TYPE_JSON) {
                return "application/json; charset=utf-8";
            }
            return super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            // Methods outside hasBody send no body at all.
            if (!hasBody(getMethod())) {
                return null;
            }
            Charset utf8 = Charset.forName("UTF-8");
            // Raw JSON takes precedence, and the key/value params then travel in the URL.
            if (!TextUtils.isEmpty(params.getJsonParams())) {
                return params.getJsonParams().getBytes(utf8);
            }
            if (contentType == CONTENT_TYPE_JSON) {
                // Serialises the params as one flat JSON object of string values, so a=1 becomes
                // {"a":"1"} and no params give {}.
                return gson.toJson(params.getParams()).getBytes(utf8);
            }
            // Volley's form encoding of getParams, which is null when there are no params; newCall
            // then gives POST, PUT and PATCH an empty body.
            return super.getBody();
        }

        Response<T> parse(NetworkResponse response) {
            return parseNetworkResponse(response);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header, with UTF-8 when it names none;
                // an unsupported name becomes a ParseError below.
                String text = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                if (config.isDebug()) {
                    Log.d(TAG, "reply " + getUrl() + " " + text);
                }
                // Compared by identity; String replies skip Gson, so even an empty body succeeds
                // as an empty string.
                if (dataType == String.class) {
                    return Response.success((T) text, null);
                }
                // Gson returns null for empty or whitespace-only text, which becomes the empty
                // reply ParseError below instead of a null success.
                T result = gson.fromJson(text, dataType);
                if (result == null) {
                    return Response.error(new ParseError(new JsonParseException("empty reply")));
                }
                return Response.success(result, null);
            } catch (UnsupportedEncodingException | RuntimeException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            // Volley delivers on the main thread; with no callback the result is dropped.
            if (callback != null) {
                callback.onResponse(response);
                callback.finish();
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            // Reached for every failure, including ParseError from parseNetworkResponse and errors
            // thrown by OkHttpNetwork.
            if (config.isDebug()) {
                Log.d(TAG, "error " + getUrl() + " " + error);
            }
            if (callback != null) {
                callback.deliverError(error);
                callback.finish();
            }
        }
    }

    /**
     * Volley network on an OkHttp client (no Apache HTTP classes involved). The request's current
     * timeout applies to connect, read and write; timeouts and connection failures are retried as
     * its retry policy allows; HTTP 4xx gives ClientError and other non-2xx ServerError.
     */
    private static class OkHttpNetwork implements Network {
        private final OkHttpClient client;

        OkHttpNetwork(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // Each pass is one attempt; retry either raises the timeout and count for the next
            // pass or throws the given error, which ends the loop.
            while (true) {
                long start = System.nanoTime();
                okhttp3.Response response;
                try {
                    // newCall reads the request's current timeout on every pass, so a retried
                    // attempt uses the longer one; an AuthFailureError from getHeaders or getBody
                    // passes straight out because it is not an IOException.
                    response = newCall(request).execute();
                } catch (SocketTimeoutException e) {
                    request.getRetryPolicy().retry(new TimeoutError());
                    continue;
                } catch (IOException e) {
                    request.getRetryPolicy().retry(new NoConnectionError(e));
                    continue;
                }
                NetworkResponse networkResponse;
                try {
                    List<Header> headers = new ArrayList<>();
                    for (int i = 0; i < response.headers().size(); i++) {
                        headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                    }
                    ResponseBody body = response.body();
                    // A missing body becomes an empty array, so a HEAD request with data type
                    // String succeeds with an empty string, while other data types get the empty
                    // reply ParseError.
                    byte[] data = body != null ? body.bytes() : new byte[0];
                    networkResponse = new NetworkResponse(response.code(), data, false,
                            TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start), headers);
                } catch (IOException e) {
                    // A failure while reading the body is thrown at once, without consulting the
                    // retry policy.
                    throw new NetworkError(e);
                } finally {
                    // Closing in finally releases the connection whether reading the body
                    // succeeded or not.
                    response.close();
                }
                int code = networkResponse.statusCode;
                // A 204 returns here with empty data; any status outside 2xx and 4xx that OkHttp
                // hands back, such as 304 or 500, ends as ServerError.
                if (code >= 200 && code <= 299) {
                    return networkResponse;
                }
                if (code >= 400 && code <= 499) {
                    // Status errors are thrown without consulting the retry policy, so a 503 is
                    // not retried here.
                    throw new ClientError(networkResponse);
                }
                throw new ServerError(networkResponse);
            }
        }

        private Call newCall(Request<?> request) throws VolleyError {
            int timeoutMs = request.getTimeoutMs();
            // newBuilder shares the base client's connection pool and dispatcher, so a per-call
            // client with its own timeouts costs little.
            OkHttpClient callClient = client.newBuilder()
                    .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .build();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            // The body bytes are used unchanged, with a media type parsed from getBodyContentType.
            RequestBody requestBody = body == null ? null
                    : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
            // OkHttp requires a body for POST, PUT and PATCH, so those get a zero-length one when
            // getBody returned null.
            RequestBody nonNullBody = requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
            switch (request.getMethod()) {
                case Request.Method.DEPRECATED_GET_OR_POST:
                    // Sent as POST only when getBody produced bytes: raw JSON, the JSON content
                    // type or non-empty form params; otherwise as GET.
                    if (requestBody != null) {
                        builder.post(requestBody);
                    } else {
                        builder.get();
                    }
                    break;
                case Request.Method.GET:
                    builder.get();
                    break;
                case Request.Method.DELETE:
                    // getBody is null for DELETE here, so OkHttp sends it without a body.
                    builder.delete(requestBody);
                    break;
                case Request.Method.POST:
                    builder.post(nonNullBody);
                    break;
                case Request.Method.PUT:
                    builder.put(nonNullBody);
                    break;
                case Request.Method.PATCH:
                    builder.patch(nonNullBody);
                    break;
                case Request.Method.HEAD:
                    builder.head();
                    break;
                case Request.Method.OPTIONS:
                    // OPTIONS and TRACE have no builder shortcut, so they go through method with a
                    // null body.
                    builder.method("OPTIONS", null);
                    break;
                case Request.Method.TRACE:
                    builder.method("TRACE", null);
                    break;
                default:
                    // Any other Request.Method value is rejected before a call is made.
                    throw new IllegalArgumentException("unknown method " + request.getMethod());
            }
            // performRequest executes the call synchronously on its own thread.
            return callClient.newCall(builder.build());
        }
    }
}
