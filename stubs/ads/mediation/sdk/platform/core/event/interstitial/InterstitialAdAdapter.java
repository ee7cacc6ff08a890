// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager):
// its interstitial event adapter, the loaded ad's events handed to the app's InterstitialAdListener.
package ads.mediation.sdk.platform.core.event.interstitial;

import java.util.List;

import ad.interstitial.InterstitialAdListener;
import app.ad.api.AdError2;
import app.ad.api.AdInterstitialRequest;
import app.ads.sdk.core.bridge.adapter.AdAdapter;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdErrorInfo;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdHandle;
import app.ads.sdk.core.channel.vendor.api.ad.client.interstitial.InterstitialAdHandle;
import app.ads.sdk.core.channel.vendor.api.ad.client.interstitial.InterstitialCallback;

/**
 * Keeps the first ad of a load and shows it at once unless the request asks for a manual show.
 * Errors, show, exposure, click and dismissal go to the InterstitialAdListener; leaving the app
 * and overlay events are dropped.
 */
public class InterstitialAdAdapter extends AdAdapter {

    private InterstitialAdHandle loadedAd;

    public InterstitialAdAdapter(AdInterstitialRequest request, InterstitialAdListener listener) {
        super(request, listener);
    }

    @Override
    public AdHandle getAd() {
        return loadedAd;
    }

    @Override
    public AdCallback createAdListener() {
        final InterstitialAdListener listener = (InterstitialAdListener) adData;
        return new InterstitialCallback() {
            @Override
            public void onAdLoaded(List<InterstitialAdHandle> ads) {
                loadedAd = ads.get(0);
                if (!adRequest.isManualShow()) {
                    show();
                }
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                listener.onAdError(new AdError2(error.getCode(), error.getMessage()));
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }

            @Override
            public void onAdExposure() {
                listener.onAdExposure();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }
        };
    }
}
