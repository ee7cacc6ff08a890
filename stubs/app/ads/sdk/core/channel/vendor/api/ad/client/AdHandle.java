// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client;

/** A loaded ad the app shows (full-screen kinds: over the activity). */
public interface AdHandle {
    void show();
}
