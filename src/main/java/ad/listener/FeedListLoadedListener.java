package ad.listener;

import java.util.List;

/**
 * Receives the loaded feed ads as a list of AppAd, then click, exposure and show of each one.
 * Errors arrive through onAdError from AdErrorListener.
 */
public interface FeedListLoadedListener extends ExpressAdLoadListener {
    void onAdLoaded(List<AppAd> ads);

    void onAdClicked(AppAd ad);

    void onAdExposed(AppAd ad);

    void onAdShown(AppAd ad);
}
