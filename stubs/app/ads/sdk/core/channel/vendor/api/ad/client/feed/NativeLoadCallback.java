// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client.feed;

import java.util.List;

import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;

public interface NativeLoadCallback extends AdCallback {
    void onAdLoaded(List<NativeAdData> ads);
}
