/*
 * Adds ready, skip and countdown-tick events to AdEventCallback for video ads.
 */
package app.ad.video.listener;

import app.ad.api.AdContent;

public interface VideoAdListener extends AdEventCallback {


    void onAdReady(AdContent content);

    void onAdSkip();

    void onAdTick(long millisUntilFinished);
}
