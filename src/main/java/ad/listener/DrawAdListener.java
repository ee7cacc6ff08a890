/*
 * Ad callback set that receives loaded ads as a list of BannerAd handles, plus overlay, click,
 * finish and dismissal events.
 */
package ad.listener;

import java.util.List;

public interface DrawAdListener extends AdInfoListener {
    void onAdLoaded(List<BannerAd> ads);

    void onAdShow();

    void onADCloseOverlay();

    void onADOpenOverlay();

    void onAdClicked();

    void onAdFinish();

    void onAdDismissed();

    void onADLeftApplication();
}
