/*
 * Info listener that receives loaded ads as RewardAd2 handles, plus prepare, show, hide, click,
 * leave-app and dismissal events.
 */
package ad.listener;

import java.util.List;

public interface FeedAdInteractionListener extends AdInfoListener {
    void onAdPrepare();

    void onAdHide();

    void onADLeftApplication();

    void onAdClicked();

    void onAdDismissed();

    void onAdLoaded(List<RewardAd2> ads);

    void onAdShow();
}
