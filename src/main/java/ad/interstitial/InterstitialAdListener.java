package ad.interstitial;

import app.ad.api.AdError2;
import app.sdk.ad.open.client.api.AdListener2;
import app.sdk.ad.open.common.log.AdLogger;

public interface InterstitialAdListener extends AdListener2 {

    /**
     * The fallback listener only logs each callback through AdLogger, so a missing listener still
     * leaves a trace in the log.
     */
    InterstitialAdListener EMPTY_LISTENER = new InterstitialAdListener() {
        public static final String TAG = "InterstitialAdEmptyListener";

        @Override
        public void onAdClicked() {
            AdLogger.log(TAG, "onAdClicked enter");
        }

        @Override
        public void onAdExposure() {
            AdLogger.log(TAG, "onAdExposure enter");
        }

        @Override
        public void onAdShow() {
            AdLogger.log(TAG, "onAdShow enter");
        }

        @Override
        public void onAdDismissed() {
            AdLogger.log(TAG, "onAdDismissed enter");
        }

        @Override
        public void onAdError(AdError2 error) {
            // A null error is logged as "empty" instead of throwing.
            AdLogger.log(TAG, "onAdError = " + (error != null ? error.toString() : "empty"));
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
