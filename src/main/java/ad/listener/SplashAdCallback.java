package ad.listener;

import java.util.List;

/**
 * Events of a splash ad loaded through a request's AdConfig; errors arrive through onAdInfo.
 */
public interface SplashAdCallback extends AdInfoListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdLoaded(List<SplashAd2> list);

    void onAdTick(long millisUntilFinished);
}
