// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client.interstitial;

import java.util.List;

import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;

public interface InterstitialCallback extends AdCallback {
    void onAdLoaded(List<InterstitialAdHandle> ads);

    void onADLeftApplication();

    void onADOpenOverlay();

    void onAdExposure();

    void onAdShow();

    void onAdClicked();

    void onADCloseOverlay();

    void onAdDismissed();
}
