/*
 * Callbacks for an interstitial ad's click, exposure, show and dismissal, on top of the error
 * callback from AdListener2.
 */
package ad.interstitial;

import app.ad.api.AdError2;
import app.ad.api.AdListener2;
import common.log.Logger;

public interface InterstitialAdListener extends AdListener2 {

    /**
     * Fallback that only logs each callback under one tag, so callers can pass it where no
     * listener is supplied; a null error is logged as empty.
     */
    InterstitialAdListener EMPTY_LISTENER = new InterstitialAdListener() {
        public static final String TAG = "InterstitialAdEmptyListener";

        @Override
        public void onAdClicked() {
            Logger.log(TAG, "onAdClicked enter");
        }

        @Override
        public void onAdExposure() {
            Logger.log(TAG, "onAdExposure enter");
        }

        @Override
        public void onAdShow() {
            Logger.log(TAG, "onAdShow enter");
        }

        @Override
        public void onAdDismissed() {
            Logger.log(TAG, "onAdDismissed enter");
        }

        @Override
        public void onAdError(AdError2 error) {
            Logger.log(TAG, "onAdError = " + (error != null ? error.toString() : "empty"));
        }
    };

    /**
     * 插屏广告点击
     */
    void onAdClicked();

    /**
     * 插屏广告曝光
     */
    void onAdExposure();

    /**
     * 插屏广告展示
     */
    void onAdShow();

    /**
     * 插屏广告关闭
     */
    void onAdDismissed();

}
