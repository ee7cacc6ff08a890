/*
 * Logging entry points for HTTP code; both methods have empty bodies, so messages are discarded.
 */
package app.http;

public final class HttpLogger {
  public static void logInfo(String message) {
  }

  public static void logError(String message) {
  }
}
