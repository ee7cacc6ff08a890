package com.ralvolin.video.sdk.ad.keep;

/**
 * 开屏广告扩展回调：加载成功时先拿到 AdController，再收到展示/跳过事件。
 */
public interface SplashAdExtListener extends SplashAdListener {

    void onAdLoaded(AdController adController);

    void onAdShow();

    void onAdSkip();
}
