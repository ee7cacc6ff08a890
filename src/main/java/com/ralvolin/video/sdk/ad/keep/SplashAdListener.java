/*
 * Splash ad event contract for errors, clicks, dismissal and exposure, on top of AdErrorListener.
 */
package com.ralvolin.video.sdk.ad.keep;

import ad.listener.AdErrorListener;
import app.ad.api.AdError2;

/**
 * 开屏广告回调。
 */
public interface SplashAdListener extends AdErrorListener {

    void onAdError(AdError2 error);

    void onAdClicked();

    void onAdDismissed();

    void onAdExposure();
}
