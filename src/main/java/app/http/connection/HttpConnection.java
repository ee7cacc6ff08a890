/*
 * Minimal connection abstraction: response stream, status, final URL and content length, plus a
 * close that declares no IOException.
 */
package app.http.connection;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpConnection extends Closeable {
  InputStream getInputStream() throws IOException;

  int getResponseCode() throws IOException;

  String getUrl();

  @Override
  void close();

  long getContentLength();
}
