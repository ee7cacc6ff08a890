/*
 * Fixed build metadata for this HTTP module: release build type, its package name, and debugging
 * turned off.
 */
package app.http;

public final class BuildInfo {

  public static final String buildType = "release";
  public static final String appPackage = "com.ralvolin.video.sdk.ad.http";
  public static final boolean debug = false;
}
