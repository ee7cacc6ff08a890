/*
 * Native ad callbacks for click and exposure, with errors delivered through AdErrorListener.
 * EMPTY2 is a shared instance whose three callbacks do nothing.
 */
package ad.listener;

import app.ad.api.AdError2;

public interface NativeAdListener2 extends AdErrorListener {
    void onADClicked();

    void onADExposed();

    NativeAdListener2 EMPTY2 = new NativeAdListener2() {
        @Override
        public void onADClicked() {

        }

        @Override
        public void onADExposed() {

        }

        @Override
        public void onAdError(AdError2 adError) {

        }
    };
}
