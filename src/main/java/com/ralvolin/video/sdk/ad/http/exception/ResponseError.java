/*
 * Keeps the HttpResponse2 in a public final field for error handling to read, and uses its message
 * as the Volley error message.
 */
package com.ralvolin.video.sdk.ad.http.exception;

import com.android.volley.VolleyError;

import app.http.response.HttpResponse2;

/**
 * 响应解析失败：携带已填好 dataType 与原始数据的 HttpResponse2。
 */
public class ResponseError extends VolleyError {

    public final HttpResponse2<?> response;

    public ResponseError(HttpResponse2<?> response) {
        // A null response is accepted and gives a null message.
        super(response != null ? response.getMessage() : null);
        this.response = response;
    }
}
