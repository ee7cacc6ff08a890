package ad.listener;

import java.util.List;

/**
 * Events of express feed ads loaded as a list: render, exposure, show, click, close; errors arrive
 * through onAdInfo.
 */
public interface NativeExpressAdListener extends AdInfoListener {
    void onAdLoaded(List<ExpressAdView> ads);

    void onRenderSuccess(ExpressAdView ad);

    void onRenderFail(ExpressAdView ad);

    void onAdExposed(ExpressAdView ad);

    void onAdShown(ExpressAdView ad);

    void onAdClicked(ExpressAdView ad);

    void onAdLeftApplication(ExpressAdView ad);

    void onAdOverlayOpened(ExpressAdView ad);

    void onAdClosed(ExpressAdView ad);
}
