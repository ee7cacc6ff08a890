package com.synolor.okvolley.client;

/**
 * Settings shared by every request sent through OkVolley and by the OkHttp clients built from it.
 */
public class RequestConfig {

    /**
     * Runs on each request's params just before it is sent, e.g. to add a signature.
     */
    public interface ParamPolicy {
        void apply(HttpParams params);
    }

    private ParamPolicy paramPolicy;
    private boolean debug;

    public RequestConfig setParamPolicy(ParamPolicy paramPolicy) {
        this.paramPolicy = paramPolicy;
        return this;
    }

    public ParamPolicy getParamPolicy() {
        return paramPolicy;
    }

    /**
     * When true, each request's URL, params and reply are logged.
     */
    public RequestConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }
}
