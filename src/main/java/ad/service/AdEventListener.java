package ad.service;

import ads.mediation.sdk.platform.api.client.AdLoaderBase;
import app.ad.video.window.AdWindowCallback;
import ads.mediation.sdk.platform.api.client.banner.BannerAdListener;
import ad.banner.NativeDataListener;
import app.ad.api.NativeAdLoadListener;
import app.ad.video.fullscreen.AdInteractionListener;
import app.ad.video.fullscreen.FullScreenAdListener;
import ad.interstitial.InterstitialAdListener;
import app.ad.video.listener.AdEventCallback;

/**
 * One dispatch method per ad format. Each pairs the shared loader with the listener type its
 * adapter takes. Extending ServiceLifecycle gives every implementation an init entry point.
 */
public interface AdEventListener extends ServiceLifecycle {
    void dispatchBannerEvent(AdLoaderBase loader, AdWindowCallback listener);

    void dispatchSplashEvent(AdLoaderBase loader, BannerAdListener listener);

    void dispatchNativeEvent(AdLoaderBase loader, NativeAdLoadListener listener);

    void dispatchInterstitialEvent(AdLoaderBase loader, AdInteractionListener listener);

    void dispatchRewardEvent(AdLoaderBase loader, FullScreenAdListener listener);

    void dispatchFeedEvent(AdLoaderBase loader, InterstitialAdListener listener);

    void dispatchVideoEvent(AdLoaderBase loader, NativeDataListener listener);

    void dispatchDrawEvent(AdLoaderBase loader, AdEventCallback listener);
}
