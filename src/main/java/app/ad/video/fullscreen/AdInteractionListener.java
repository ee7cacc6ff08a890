/*
 * Fullscreen video ad callbacks: exposure, show, click, skip, video completion and dismissal, on
 * top of AdListener2's error callback.
 */
package app.ad.video.fullscreen;

import app.ad.api.AdListener2;

/**
 * 全屏视频广告的交互事件回调。
 */
public interface AdInteractionListener extends AdListener2 {

    void onAdExposure();

    void onAdShow();

    void onAdClicked();

    /** 用户跳过视频 */
    void onAdSkipped();

    /** 视频播放完成 */
    void onVideoComplete();

    void onAdDismissed();
}
