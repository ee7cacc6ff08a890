package ad.listener;

/**
 * Listener passed to AdLoaderProvider.loadExpressAd. The loader checks it for the more specific
 * listener types (such as BannerAdWithActivity); errors arrive through onAdError.
 */
public interface ExpressAdLoadListener extends AdErrorListener {
}
