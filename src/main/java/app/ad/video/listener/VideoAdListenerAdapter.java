/*
 * Gives empty bodies for the dismiss, click, show, exposure and error callbacks. A subclass then
 * overrides only the events it needs.
 */
package app.ad.video.listener;

import app.ad.api.AdError2;

public class VideoAdListenerAdapter implements AdEventCallback {

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onAdError(AdError2 error) {

    }
}
