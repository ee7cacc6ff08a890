// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client.feed;

import java.util.List;

import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;

public interface NativeAdCallback extends AdCallback {
    void onAdLoaded(List<NativeAdHandle> ads);

    void onRenderSuccess(NativeAdHandle ad);

    void onRenderFail(NativeAdHandle ad);

    void onAdExposure(NativeAdHandle ad);

    void onAdLeftApplication(NativeAdHandle ad);

    void onAdClicked(NativeAdHandle ad);

    void onAdClosed(NativeAdHandle ad);

    void onAdOpenOverlay(NativeAdHandle ad);

    void onAdDismissed(NativeAdHandle ad);
}
