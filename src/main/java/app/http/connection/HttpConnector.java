/*
 * Opens HTTP and HTTPS connections without a proxy, adds caller headers and 15-second timeouts,
 * and follows redirects by hand. openFollowingRedirects calls openWithRange, which may request a
 * byte range to resume from an offset and then checks the status code. On a redirect it resolves
 * the Location header and recurses, sharing a set of visited URLs to stop loops. The final
 * connection is wrapped in HttpUrlConnectionWrapper.
 */
package app.http.connection;

import android.text.TextUtils;

import base.util.SslUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpConnector {
  public static HttpConnection openFollowingRedirects(String url, final long startsPoint, Map<String, String> headers) throws IOException {
    HttpURLConnection conn = openWithRange(url, startsPoint, headers);
    if (conn == null) {
      throw new IOException("Redirect without Location header");
    }
    return new HttpUrlConnectionWrapper(conn);
  }

  public static HttpURLConnection createConnection(String url, Map<String, String> headers) throws IOException {
    // Proxy.NO_PROXY makes the connection go directly, ignoring system proxy settings.
    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
    if (conn instanceof HttpsURLConnection) {
      HttpsURLConnection sslConn = (HttpsURLConnection) conn;
      // The socket factory comes from SslUtil, and the hostname check delegates to the platform
      // default verifier.
      sslConn.setSSLSocketFactory(SslUtil.getSslSocketFactory());
      sslConn.setHostnameVerifier(new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
          return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
      });
    }
    // Null headers are allowed and simply add nothing.
    if (headers != null) {
      for (String key : headers.keySet()) {
        conn.addRequestProperty(key, headers.get(key));
      }
    }
    conn.setConnectTimeout(15000);
    conn.setReadTimeout(15000);
    conn.setUseCaches(false);
    conn.setDoInput(true);
    return conn;
  }

  public static HttpURLConnection openWithRange(String url, long startsPoint, Map<String, String> headers) throws IOException {
    return openWithRange(url, startsPoint, headers, new HashSet<String>());
  }

  private static HttpURLConnection openWithRange(String url, long startsPoint, Map<String, String> headers, Set<String> visited) throws IOException {
    visited.add(url);
    HttpURLConnection conn = createConnection(url, headers);
    if (startsPoint > 0) {
      // Only a positive start offset sends a Range header; for example, startsPoint 1024 sends
      // "bytes=1024-", asking for everything from byte 1024 on.
      conn.addRequestProperty("Range", "bytes=" + startsPoint + "-");
    }
    // getResponseCode sends the request, so every header must be added before this line.
    int responseCode = conn.getResponseCode();
    if (responseCode == 300 || responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307 || responseCode == 308) {
      String location = conn.getHeaderField("Location");
      if (TextUtils.isEmpty(location)) {
        location = conn.getHeaderField("location");
      }
      if (TextUtils.isEmpty(location)) {
        // Returns null when a redirect has no Location header. openFollowingRedirects then throws
        // an IOException.
        conn.disconnect();
        return null;
      }
      String next = new URL(conn.getURL(), location).toString();
      conn.disconnect();
      // Every URL is recorded before it is opened, so returning to any earlier URL, not only the
      // previous one, raises an IOException.
      if (visited.contains(next)) {
        throw new IOException("Redirect loop at " + next);
      }
      // The same start offset and headers are sent again on each hop.
      return openWithRange(next, startsPoint, headers, visited);
    }
    return conn;
  }
}
