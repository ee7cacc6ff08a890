package ad.listener;

import ad.sdk.adapter.AdException;

/**
 * Video events of a native ad bound through AdInteractionHost.bindVideoView.
 */
public interface VideoAdListener2 {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(AdException error);

    /**
     * Errors of the platform player itself (load or play failure).
     */
    void onError(AdException error);
}
