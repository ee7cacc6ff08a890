/*
 * Build-time constants for the ad module: app id, package name, build type and a debug switch set
 * to false.
 */
package ad.config;

public final class AdConfig {

    public static final String APP_ID = "1000";
    public static final String PACKAGE_NAME = "com.ralvolin.video.sdk.ad";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
