/*
 * Playback events of a native video ad bound through bindMediaView, from init and loading through
 * start, pause and resume to stop, completion or error.
 */
package com.ralvolin.video.sdk.ad.keep;

import app.ad.api.AdError2;

/**
 * 原生视频广告的播放状态回调，交给 NativeAdData.bindMediaView。
 */
public interface NativeAdMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoError(AdError2 error);

    void onVideoClicked();
}
