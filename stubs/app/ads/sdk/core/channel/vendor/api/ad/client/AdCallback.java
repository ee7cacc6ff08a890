// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client;

/** The load callback an adapter hands to the SDK with its configurator; each ad kind extends it. */
public interface AdCallback {
    void onAdError(AdErrorInfo error);
}
