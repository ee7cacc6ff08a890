/*
 * Info listener that receives loaded SplashAd2 handles, plus exposure, ticks of remaining
 * milliseconds, click and dismissal.
 */
package ad.listener;

import java.util.List;

public interface ExpressVideoListener extends AdInfoListener {
    void onAdLoaded(List<SplashAd2> ads);

    void onAdExposure();

    void onAdTick(long millisUtilFinish);

    void onAdClicked();

    void onAdDismissed();
}
