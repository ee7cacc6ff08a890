/*
 * Routes ad requests into the SDK manager. Each implemented dispatch method wraps the request and
 * its listener in a type chosen by the listener's type, calls build() on it, and passes the result
 * to the AdSdkManager singleton. The service holds no fields of its own, so nothing is kept
 * between calls. Initialisation and logging come from BaseAdService.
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
import ads.mediation.sdk.platform.core.AdSdkManager;
import app.ads.interstitial.InterstitialAd;
import app.ads.feed.NativeAdManager;
import app.ads.feed.NativeAdLoader2;
import app.ads.video.adapter.VideoAdAdapter;
import ads.mediation.sdk.platform.core.event.video.VideoFullScreenAdapter;
import ads.mediation.sdk.platform.core.event.interstitial.InterstitialAdAdapter;
import ads.mediation.sdk.platform.core.event.callback.VideoEventAdapter;

public class AdService extends BaseAdService implements AdEventListener {
    /**
     * Passes the interface class so that init logs under the simple name "AdEventListener".
     */
    public AdService() {
        super(AdEventListener.class);
    }

    @Override
    public void dispatchBannerEvent(AdInterstitialRequest loader, AdWindowCallback listener) {
        // A new wrapper is built on every call, so two dispatches never share builder state.
        InterstitialAd ad = new InterstitialAd(loader, listener);
        AdSdkManager.getInstance().dispatch(ad.build());
    }

    @Override
    public void dispatchSplashEvent(AdInterstitialRequest loader, BannerAdListener listener) {
        // The listener type alone decides the wrapper class, so adding a listener type needs a new
        // interface method and a matching method here.
        NativeAdManager ad = new NativeAdManager(loader, listener);
        AdSdkManager.getInstance().dispatch(ad.build());
    }

    @Override
    public void dispatchNativeEvent(AdInterstitialRequest loader, NativeAdLoadListener listener) {
    }

    @Override
    public void dispatchInterstitialEvent(AdInterstitialRequest loader, AdInteractionListener listener) {
        // The same request type goes to a different wrapper for each listener type. The only link
        // between the two is the parameter pairing in this signature.
        VideoAdAdapter ad = new VideoAdAdapter(loader, listener);
        AdSdkManager.getInstance().dispatch(ad.build());
    }

    @Override
    public void dispatchRewardEvent(AdInterstitialRequest loader, FullScreenAdListener listener) {
        VideoFullScreenAdapter ad = new VideoFullScreenAdapter(loader, listener);
        AdSdkManager.getInstance().dispatch(ad.build());
    }

    @Override
    public void dispatchFeedEvent(AdInterstitialRequest loader, InterstitialAdListener listener) {
        // The request and listener are handed to the wrapper as they are. Any null handling
        // happens in the wrapper or in build().
        InterstitialAdAdapter ad = new InterstitialAdAdapter(loader, listener);
        AdSdkManager.getInstance().dispatch(ad.build());
    }

    @Override
    public void dispatchVideoEvent(AdInterstitialRequest loader, NativeDataListener listener) {
        NativeAdLoader2 ad = new NativeAdLoader2(loader, listener);
        AdSdkManager.getInstance().dispatch(ad.build());
    }

    @Override
    public void dispatchDrawEvent(AdInterstitialRequest loader, AdEventCallback listener) {
        // The wrapper stays local to the call. The SDK manager only ever receives the object that
        // build() returns.
        VideoEventAdapter ad = new VideoEventAdapter(loader, listener);
        AdSdkManager.getInstance().dispatch(ad.build());
    }
}
