/*
 * Adapts an HttpURLConnection to HttpConnection, passing most calls straight through.
 * getResponseCode reports 404 whenever the content type contains "text/", and close swallows any
 * error from disconnecting.
 */
package app.http.connection;

import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpUrlConnectionWrapper implements HttpConnection {
    public HttpURLConnection connection;

    public HttpUrlConnectionWrapper(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        // A missing content type makes toLowerCase throw, and the catch then falls through to the
        // real status; for example, "text/html" gives 404 even when the server sent 200.
        try {
            String type = connection.getContentType().toLowerCase();
            if (type.contains("text/")) {
                return 404;
            }
        } catch (Throwable e) {
        }

        return connection.getResponseCode();
    }

    @Override
    public String getUrl() {
        return connection.getURL().toString();
    }

    @Override
    public void close() {
        try {
            connection.disconnect();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public long getContentLength() {
        // getContentLengthLong exists from API 24; older versions use the int variant.
        if (Build.VERSION.SDK_INT >= 24) {
            return connection.getContentLengthLong();
        }
        return connection.getContentLength();
    }
}
