/*
 * Interstitial event callbacks for show, exposure, click and dismissal, with errors delivered
 * through AdErrorListener. EMPTY4 is a shared instance that only logs each event under its own
 * tag.
 */
package ad.listener;

import app.ad.api.AdError2;
import common.log.Logger;

public interface InterstitialAdListener extends AdErrorListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();

    InterstitialAdListener EMPTY4 = new InterstitialAdListener() {
        // The constant belongs to the anonymous class, so only code inside EMPTY4's method bodies
        // can refer to it.
        public static final String TAG = "InterstitialAdEmptyListener";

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
            // A null adError logs "empty" instead of being dereferenced, so a null argument cannot
            // throw.
            Logger.log(TAG, "onAdError = " + (adError != null ? adError.toString() : "empty"));
        }

        @Override
        public void onAdExposure() {
            Logger.log(TAG, "onAdExposure enter");
        }

        @Override
        public void onAdShow() {
            Logger.log(TAG, "onAdShow enter");
        }
    };
}
