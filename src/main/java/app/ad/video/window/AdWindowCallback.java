/*
 * Interstitial ad display callbacks: exposure, show, click and dismissal, on top of AdListener2's
 * error callback.
 */
package app.ad.video.window;

import app.ad.api.AdListener2;

/**
 * 插屏（弹窗）广告的展示事件回调。
 */
public interface AdWindowCallback extends AdListener2 {

    void onAdExposure();

    void onAdShow();

    void onAdClicked();

    void onAdDismissed();
}
