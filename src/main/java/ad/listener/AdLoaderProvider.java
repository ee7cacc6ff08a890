/*
 * Entry point that loads each ad format from an AdRequest and reports the outcome through a
 * listener made for that format. Splash and feed loads use listener types from the SDK's keep
 * package, reward loads use an AdCallback, and the other formats use listeners from this package.
 * Because it extends AdInitializer, the same object also carries init and the service lifecycle.
 */
package ad.listener;

import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.ralvolin.video.sdk.ad.keep.SplashAdListener;
import app.sdk.ad.impl.core.platform.listener.callback.AdCallback;

public interface AdLoaderProvider extends AdInitializer {
    void loadSplashAd(AdRequest request, SplashAdListener listener);

    void loadFullScreenAd(AdRequest request, FullScreenVideoListener listener);

    void loadRewardAd(AdRequest request, AdCallback listener);

    void loadInterstitialAd(AdRequest request, InterstitialAdListener listener);

    void loadExpressAd(AdRequest request, ExpressAdLoadListener listener);

    void loadBannerAd(AdRequest request, BannerAdListener listener);

    void loadFeedAd(AdRequest request, FeedListNativeAdListener listener);
}
