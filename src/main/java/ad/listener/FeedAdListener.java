/*
 * Info listener that receives loaded ads as InterstitialAd handles, plus render, video start and
 * end, show, click, leave-app and dismissal events.
 */
package ad.listener;

import java.util.List;

public interface FeedAdListener extends AdInfoListener {
    void onAdRender();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onADLeftApplication();

    void onAdClicked();

    void onAdDismissed();

    void onAdLoaded(List<InterstitialAd> ads);

    void onAdShow();
}
