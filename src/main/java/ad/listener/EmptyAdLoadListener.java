/*
 * AdLoadListener2 implementation that ignores both events and serves as the base of
 * AdLoadListener2.EMPTY.
 */
package ad.listener;

import app.ad.api.AdError2;

public class EmptyAdLoadListener implements AdLoadListener2 {
    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(AdError2 error) {

    }
}
