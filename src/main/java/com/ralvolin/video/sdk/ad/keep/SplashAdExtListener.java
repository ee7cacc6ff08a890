/*
 * Adds load, show and skip events to the splash callbacks, plus an optional countdown that
 * implementers may leave out.
 */
package com.ralvolin.video.sdk.ad.keep;

/**
 * 开屏广告扩展回调：加载成功时先拿到 AdController，再收到展示/跳过事件。
 */
public interface SplashAdExtListener extends SplashAdListener {

    void onAdLoaded(AdController adController);

    void onAdShow();

    void onAdSkip();

    /**
     * 倒计时回调，剩余毫秒数；默认忽略。
     */
    default void onAdTick(long millisUntilFinished) {
    }
}
