/*
 * Info listener that receives loaded AdShowable handles, plus play, show, click, dismissal, end
 * and two video-completion callbacks.
 */
package ad.listener;

import java.util.List;

public interface VideoAdListener extends AdInfoListener {
    void onAdLoaded(List<AdShowable> ads);

    void onVideoCompleted();

    void onAdEnd();

    void onAdPlayed();

    void onAdClicked();

    void onAdDismissed();

    void onAdShow();

    void onVideoComplete();

}
