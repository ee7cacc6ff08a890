/*
 * Banner event callbacks for show, exposure, click and dismissal, with errors delivered through
 * AdErrorListener. EMPTY5 is a shared instance that only logs each event under a single tag.
 */
package ad.listener;

import app.ad.api.AdError2;
import common.log.Logger;

public interface BannerAdListener extends AdErrorListener {
    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    BannerAdListener EMPTY5 = new BannerAdListener() {
        public static final String TAG = "BannerAdEmptyListener";

        @Override
        public void onAdShow() {
            Logger.log(TAG, "onAdShow enter");
        }

        @Override
        public void onAdExposure() {
            Logger.log(TAG, "onAdExposure enter");
        }

        @Override
        public void onAdClicked() {
            Logger.log(TAG, "onAdClicked enter");
        }

        @Override
        public void onAdDismissed() {
            Logger.log(TAG, "onAdDismissed enter");
        }

        @Override
        public void onAdError(AdError2 adError) {
            // A null adError is logged as "empty" rather than dereferenced, so passing null cannot
            // throw here.
            Logger.log(TAG, "onAdError = " + (adError != null ? adError.toString() : "empty"));
        }
    };
}
