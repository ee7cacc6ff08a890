// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client.interstitial;

import android.view.ViewGroup;

import app.ads.sdk.core.channel.vendor.api.ad.client.AdHandle;

public interface InterstitialAdHandle extends AdHandle {
    void show(ViewGroup container);

    void recycle();
}
