/*
 * Declares eight dispatch methods that each take the same request type paired with a different
 * listener type. Because it extends ServiceLifecycle, an implementation must also provide
 * init(Context), so one object both initialises and dispatches.
 */
package ad.service;

import app.ad.api.AdInterstitialRequest;
import app.ad.video.window.AdWindowCallback;
import ads.mediation.sdk.platform.api.client.banner.BannerAdListener;
import ad.banner.NativeDataListener;
import ad.nativead.NativeAdLoadListener;
import app.ad.video.fullscreen.AdInteractionListener;
import app.ad.video.fullscreen.FullScreenAdListener;
import ad.interstitial.InterstitialAdListener;
import app.ad.video.listener.AdEventCallback;

/**
 * AdService gets its init(Context) from BaseAdService rather than implementing it directly.
 */
public interface AdEventListener extends ServiceLifecycle {
    void dispatchBannerEvent(AdInterstitialRequest loader, AdWindowCallback listener);

    void dispatchSplashEvent(AdInterstitialRequest loader, BannerAdListener listener);

    void dispatchNativeEvent(AdInterstitialRequest loader, NativeAdLoadListener listener);

    void dispatchInterstitialEvent(AdInterstitialRequest loader, AdInteractionListener listener);

    void dispatchRewardEvent(AdInterstitialRequest loader, FullScreenAdListener listener);

    void dispatchFeedEvent(AdInterstitialRequest loader, InterstitialAdListener listener);

    void dispatchVideoEvent(AdInterstitialRequest loader, NativeDataListener listener);

    void dispatchDrawEvent(AdInterstitialRequest loader, AdEventCallback listener);
}
