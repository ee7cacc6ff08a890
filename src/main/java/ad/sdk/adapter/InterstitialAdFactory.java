package ad.sdk.adapter;

/**
 * Maps each ad kind to the Pangle (toutiao) loader class used for it. Every call builds a new loader.
 */
public class InterstitialAdFactory extends AdFactory {
    @Override
    public AdFailureReporter createSplash(AdConfig params, AdConfig2 config) {
        // Splash ads are loaded by the ad engine (SplashAdView shows its Pangle splash item): the
        // plain reporter moves on to the next source.
        return super.createSplash(params, config);
    }

    @Override
    public AdFailureReporter createRewardVideo(AdConfig params, AdConfig2 config) {
        return new FeedAd(params, config);
    }

    @Override
    public AdFailureReporter createFullScreenVideo(AdConfig params, AdConfig2 config) {
        return new CsjFullScreenAd(params, config);
    }

    @Override
    public AdFailureReporter createBanner(AdConfig params, AdConfig2 config) {
        // No Pangle banner loader is in this kit (VideoAd is not in the tree): the plain reporter moves on to the next source.
        return super.createBanner(params, config);
    }

    @Override
    public AdFailureReporter createInterstitial(AdConfig params, AdConfig2 config) {
        // No Pangle interstitial loader is in this kit (FullScreenAd is not in the tree; CsjFullScreenAd
        // reports to the full-screen kind's listener): the plain reporter moves on to the next source.
        return super.createInterstitial(params, config);
    }

    @Override
    public AdFailureReporter createInformationFlow(AdConfig params, AdConfig2 config) {
        // feed style (the source's slot fill) defaults to 2, which selects the ToutiaoFeedLoader
        if (config.valueMap.getStringOrDefault(AdConfig2.AdConfigKey.SLOT_FILL, "2").equals("2")){
            return new ToutiaoFeedLoader(params, config);

        }else {
            // Any feed style other than 2 builds a CsjFeedLoader.
            return new CsjFeedLoader(params, config);

        }

    }

}
