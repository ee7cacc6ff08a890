package app.sdk.ad.impl.core.platform.listener.callback;

import ad.listener.AdErrorListener;

/**
 * Listener of a full-screen (video) ad loaded through KsNativeAd2: error, show, exposure, click,
 * dismissal and the end of its video.
 */
public interface AdCallback extends AdErrorListener {
    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onVideoComplete();

    void onVideoCompleted();
}
