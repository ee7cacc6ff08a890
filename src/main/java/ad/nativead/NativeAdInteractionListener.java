/*
 * Listener for clicks and exposures of a native ad, plus the inherited error callback.
 */
package ad.nativead;

import app.ad.api.AdError2;
import app.ad.api.AdListener2;

/**
 * 广告交互监听
 */
public interface NativeAdInteractionListener extends AdListener2 {
    /**
     * Shared listener whose callbacks do nothing, for callers with no listener to supply.
     */
    NativeAdInteractionListener EMPTY_LISTENER = new NativeAdInteractionListener() {
        @Override
        public void onADClicked() {
        }

        @Override
        public void onADExposed() {
        }

        @Override
        public void onAdError(AdError2 error) {
        }
    };

    void onADClicked();

    void onADExposed();
}
