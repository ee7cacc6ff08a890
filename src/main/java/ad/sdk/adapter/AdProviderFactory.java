/*
 * Maps each ad format requested through AdFactory to a concrete adapter built from the same two
 * config objects. Callers get an AdFailureReporter without knowing which class serves the format.
 * Only the information-flow format picks between two loaders at runtime.
 */
package ad.sdk.adapter;

import common.log.Logger;

public class AdProviderFactory extends AdFactory {

    @Override
    public AdFailureReporter createBanner(AdConfig top, AdConfig2 top2) {
        return new BannerAd(top, top2);
    }

    @Override
    public AdFailureReporter createFullScreenVideo(AdConfig top, AdConfig2 top2) {
        return new TencentInterstitialAd(top, top2);
    }

    @Override
    public AdFailureReporter createInterstitial(AdConfig top, AdConfig2 top2) {
        return new InterstitialAdAdapter(top, top2);
    }

    @Override
    public AdFailureReporter createInformationFlow(AdConfig top, AdConfig2 top2) {
        // A missing or non-string SLOT_FILL falls back to "2". For example, no entry or "2" gives
        // GdtNativeAdLoader, while "1" gives GdtExpressAdLoader.
        String slotFill = top2.valueMap.getStringOrDefault(AdConfig2.AdConfigKey.SLOT_FILL, "2");
        Logger.e("GDTHTAG", "slotFill is " + slotFill);
        if (slotFill.equalsIgnoreCase("2")) {
            return new GdtNativeAdLoader(top, top2);
        }
        return new GdtExpressAdLoader(top, top2);
    }

    @Override
    public AdFailureReporter createRewardVideo(AdConfig top, AdConfig2 top2) {
        return new RewardAdAdapter(top, top2);
    }

    @Override
    public AdFailureReporter createSplash(AdConfig top, AdConfig2 top2) {
        return new SplashAdLoader(top, top2);
    }
}
