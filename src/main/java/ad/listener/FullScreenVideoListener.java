/*
 * Full-screen video ad callbacks for the loaded event, show, exposure, click and dismissal, with
 * errors delivered through AdErrorListener. EMPTY3 is a shared instance whose callbacks all do
 * nothing.
 */
package ad.listener;

import app.ad.api.AdError2;

public interface FullScreenVideoListener extends AdErrorListener {

    void onAdLoadedEvent();

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();

    FullScreenVideoListener EMPTY3 = new FullScreenVideoListener() {
        @Override
        public void onAdLoadedEvent() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdError(AdError2 adError) {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdShow() {
        }

        // Gives the silent shared instance a recognisable name when it is printed or concatenated
        // into a string.
        @Override
        public String toString() {
            return "FullScreenVideoAdListener_Emtpy";
        }
    };
}
