/*
 * Declares the lifecycle callbacks for a full-screen ad on top of AdListener2, and provides a
 * shared EMPTY instance.
 */
package app.ad.video.fullscreen;

import app.ad.api.AdError2;
import app.ad.api.AdListener2;

/**
 * 全屏回调
 */
public interface FullScreenAdListener extends AdListener2 {

    /**
     * EMPTY gives every callback an empty body, so it can be passed where no events are wanted.
     * Its toString returns a fixed label.
     */
    FullScreenAdListener EMPTY = new FullScreenAdListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdError(AdError2 error) {
        }

        @Override
        public String toString() {
            return "FullScreenVideoAdListener_Emtpy" ;
        }

        @Override
        public void onAdComplete() {
        }
    };

    /**
     * Called once the full-screen ad has completed.
     */
    void onAdComplete();

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();

    void onAdShow();
}
