/*
 * Shared constants: the Accept-Encoding header name and a log tag for HTTP code.
 */
package app.http;

public final class HttpConstants {

  public static final String ACCEPT_ENCODING = "Accept-Encoding";
  public static final String TAG = "LVideoHttp";

}
