// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): serves no ads, so no
// instance of this type is ever handed out; only the members the app calls are declared.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    double getVideoDuration();

    void setVideoAdListener(VideoAdListener listener);

    void destroy();

    /**
     * Playback events of a feed ad's video.
     */
    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
