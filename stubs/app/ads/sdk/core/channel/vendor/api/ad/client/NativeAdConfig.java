// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client;

/** The size of a native ad's view (layout params values: -1 fills, -2 wraps). */
public class NativeAdConfig {
    public final int width;
    public final int height;

    public NativeAdConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
