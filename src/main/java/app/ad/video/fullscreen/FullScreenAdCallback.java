/*
 * A full-screen listener that also receives the loaded AdContent once the ad is ready.
 */
package app.ad.video.fullscreen;

import app.ad.api.AdContent;

/**
 * 全屏视频处理回调
 */
public interface FullScreenAdCallback extends FullScreenAdListener {
    void onAdReady(AdContent item);
}
