package ad.sdk.adapter;

/**
 * Maps each ad kind to the loader class used for it. Every call builds a new loader.
 */
public class InterstitialAdFactory extends AdFactory {
    @Override
    public BaseAdLoader createSplash(AdRequestParams params, AdConfig config) {
        return new SplashAdView(params, config);
    }

    @Override
    public BaseAdLoader createRewardVideo(AdRequestParams params, AdConfig config) {
        return new FeedAd(params, config);
    }

    @Override
    public BaseAdLoader createFullScreenVideo(AdRequestParams params, AdConfig config) {
        return new CsjFullScreenAd(params, config);
    }

    @Override
    public BaseAdLoader createBanner(AdRequestParams params, AdConfig config) {
        return new VideoAd(params, config);
    }

    @Override
    public BaseAdLoader createInterstitial(AdRequestParams params, AdConfig config) {
        return new FullScreenAd(params, config);
    }

    @Override
    public BaseAdLoader createInformationFlow(AdRequestParams params, AdConfig config) {
        // feed style defaults to 2, which selects the ToutiaoFeedLoader
        if (config.settings.getInt(AdConfig.AdConfigKey.FEED_STYLE,2)==2){
            return new ToutiaoFeedLoader(params, config);

        }else {
            // Any FEED_STYLE other than 2 builds a CsjFeedLoader.
            return new CsjFeedLoader(params, config);

        }

    }

}
