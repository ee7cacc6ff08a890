/*
 * Video ad display callbacks: dismissal, click, show and exposure, on top of AdListener2's error
 * callback.
 */
package app.ad.video.listener;

import app.ad.api.AdListener2;

/**
 * 视频类广告的展示事件回调。
 */
public interface AdEventCallback extends AdListener2 {

    void onAdDismissed();

    void onAdClicked();

    void onAdShow();

    void onAdExposure();
}
