// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen;

import java.util.List;

import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;

/** The full-screen video callback, every event empty unless overridden. */
public abstract class AdCallbackAdapter implements AdCallback {
    public void onAdLoaded(List<MediaAd> ads) {
    }

    public void onAdCached() {
    }

    public void onAdShow() {
    }

    public void onAdExposure() {
    }

    public void onAdClicked() {
    }

    public void onAdSkipped() {
    }

    public void onVideoComplete() {
    }

    public void onAdDismissed() {
    }
}
