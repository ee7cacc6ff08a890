/*
 * Wraps an HttpParameter in a request object for the HTTP layer. Each factory method returns null
 * for a null parameter and logs the full GET URL built from the base URL and query string. It then
 * picks between ApiRequest and HttpsApiRequest, and between 0 and 1 for the second constructor
 * argument.
 */
package app.http;

import android.content.Context;

import ad.http.request.ApiRequest;
import ad.http.request.HttpsApiRequest;
import app.http.request.HttpParameter;

final public class HttpRequestFactory {
  final public static ApiRequest createStringRequest(HttpParameter<?, ?, ?> request, Context context) throws Exception {
    if (request == null) {
      return null;
    }
    // The URL is built only for the log line; the request object receives the parameter itself.
    String url = request.getBaseUrl() + request.buildQueryString();
    HttpLogger.logError("GET  " + url);
    return new ApiRequest(context, 0, request, true, null);
  }

  final public static ApiRequest createJsonRequest(HttpParameter<?, ?, ?> request, Context context) throws Exception {
    if (request == null) {
      return null;
    }
    String url = request.getBaseUrl() + request.buildQueryString();
    HttpLogger.logError("GET  " + url);
    return new HttpsApiRequest(context, 0, request, true, null);
  }

  final public static ApiRequest createDownloadRequest(HttpParameter<?, ?, ?> request, Context context) throws Exception {
    if (request == null) {
      return null;
    }
    String url = request.getBaseUrl() + request.buildQueryString();
    HttpLogger.logError("GET  " + url);
    return new HttpsApiRequest(context, 1, request, true, null);
  }

  final public static ApiRequest createRequest(HttpParameter<?, ?, ?> request, Context context) throws Exception {
    if (request == null) {
      return null;
    }
    String url = request.getBaseUrl() + request.buildQueryString();
    HttpLogger.logError("GET  " + url);
    return new ApiRequest(context, 1, request, true, null);
  }
}
